package unnamed;

import java.util.List;

/**
 * Names an update step that receives the old and new lists together.
 */
public interface ListUpdater {
  public String getName();

  public void update(List oldList, List newList);
}
