package pelvarix

import android.net.Uri

class TrackingUrlParams(url: String) {
    var userId: String? = null
    var adId: String? = null
    var videoTid: String? = null
    var extraParam: String? = null

    /**
     * Each field stays null when its query parameter is absent from the url.
     */
    init {
        val uri = Uri.parse(url)
        // uid
        this.userId = uri.getQueryParameter("uid");
        // ad
        this.adId = uri.getQueryParameter("ad")
        // vid_tid
        this.videoTid = uri.getQueryParameter("vid_tid");
        // e
        this.extraParam = uri.getQueryParameter("e");
    }
}
