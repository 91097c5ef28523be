package unnamed;

class StartObserver implements ItemChangeListener {

    /**
     * Calls onStart on each added item. Removals are ignored.
     */
    @Override
    public void onItemAdded(LifecycleCallbacks2 item) {
        item.onStart();
    }

    @Override
    public void onItemRemoved(LifecycleCallbacks2 item) {
    }
}
