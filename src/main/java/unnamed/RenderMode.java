package unnamed;

public enum RenderMode {

    /**
     * Automatically chooses between hardware and software rendering.
     */
    AUTOMATIC,

    HARDWARE,

    SOFTWARE;

    /**
     * Decides whether the application should use software rendering as requested, or if it should automatically enable
     * software rendering as needed.
     */
    public boolean needsSoftwareLayer(
            int sdkVersion,
            boolean viewHasDisplay,
            int renderingContextDepth
    ) {
        // HARDWARE and SOFTWARE ignore every argument.
        switch (this) {
            case HARDWARE:
                return false;
            case SOFTWARE:
                return true;
            default:
                // AUTOMATIC picks software in three cases: below API 28 with a display, nesting
                // deeper than 4, or API 25 and lower. For example, API 27 with no display and
                // depth 2 gives hardware.
                if (sdkVersion < 28 && viewHasDisplay) return true;

                if (renderingContextDepth > 4) return true;

                if (sdkVersion <= 25) return true;

                return false;
        }
    }
}
