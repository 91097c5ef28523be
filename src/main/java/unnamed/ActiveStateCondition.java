package unnamed;

/**
 * Holds a StoreInfo and decides whether it meets a condition. An inactive store never meets it. An
 * active one meets it when it has coupons or campaigns, or when it is restricted and its limit is
 * exceeded.
 */
final class ActiveStateCondition extends Condition {

    private final StoreInfo storeInfo;

    ActiveStateCondition(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    @Override
    public boolean isMet() {
        if (!storeInfo.isActive()) {
            return false;
        }

        // Short-circuit order means getLimit is read only for restricted stores. For example, an
        // active store with 0 coupons, 0 campaigns, restricted and over its limit meets the
        // condition.
        return storeInfo.getCouponCount() > 0
                || storeInfo.getCampaignCount() > 0
                || (storeInfo.isRestricted() && storeInfo.getLimit().isExceeded());
    }
}
