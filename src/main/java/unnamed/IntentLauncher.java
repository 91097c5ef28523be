package unnamed;

/**
 * The intent helpers stand in UrlOpener.
 */
public abstract class IntentLauncher extends UrlOpener {
}
