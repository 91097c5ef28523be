/*
 * Handles an MRAID store-picture command: it accepts every feature, reads the "uri" parameter and
 * asks the presenter's display controller to store that picture.
 */
package com.velsavia.mobileads;

import java.util.Map;

import unnamed.AdLog;

class StorePictureCommand extends MraidCommand {
    public StorePictureCommand(Map params, MraidPresenter presenter) {
        super(params, presenter);
    }

    @Override
    protected boolean isSupported(MraidPresenter.Feature feature) {
        return true;
    }

    @Override
    void execute() {
        String uri = getParameter("uri");
        // A null or empty uri is reported to the presenter as an error and logged, and nothing is
        // stored.
        if (uri == null || uri.equals("")) {
            presenter.reportError(MraidError.Action.STORE_PICTURE,
                    "Image can't be stored with null or empty URL");
            AdLog.warning("Invalid URI for Mraid Store Picture.");
            return;
        }

        presenter.getDisplayController().storePicture(uri);
    }
}
