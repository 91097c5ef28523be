/*
 * Static entry points that create ad controllers and drive existing ones by casting each AdView2
 * to AdLoaderController, so passing any other kind throws ClassCastException.
 */
package pelvarix

class VponAdControllerHelper {
    companion object {
        fun createController(uuid: String?): AdView2<*>? {
            return AbsVponAdController.createController(uuid)
        }

        fun destroyController(vponAdController: AdView2<*>?) {
            // A null controller casts to null and skips both calls; the video is paused before
            // destroy runs.
            val adLoaderController: AdLoaderController? = vponAdController as AdLoaderController?
            adLoaderController?.pauseVideo()
            adLoaderController?.destroy()
        }

        fun getCurrentPosition(vponAdController: AdView2<*>): Double {
            return (vponAdController as AdLoaderController).getMediaViewablePercentage()
        }

        fun resumePlayback(vponAdController: AdView2<*>) {
            (vponAdController as AdLoaderController).resumeVideo()
        }

        fun pausePlayback(vponAdController: AdView2<*>) {
            (vponAdController as AdLoaderController).attachStoredView()
        }
    }
}
