/*
 * Declares a single accessor returning the DataModel that an implementer supplies.
 */
package unnamed;

public interface DataSource {
    DataModel getDataSource();
}
