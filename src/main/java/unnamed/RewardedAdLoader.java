package unnamed;

/**
 * Loads an ad by unit id and reports through canPlayAd whether it can be played.
 */
public interface RewardedAdLoader {

    Boolean canPlayAd();

    void load(String adUnitId);
}
