/*
 * Wraps optional dynamic link data, exposes its link string as a Uri, and builds
 * DynamicLinkMetadata from it.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.common.util.DefaultClock;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class DynamicLinkHolder {
    private final DynamicLinkData data;
    private final DynamicLinkMetadata metadata;

    public DynamicLinkHolder(DynamicLinkData data) {
        if (data == null) {
            this.data = null;
            this.metadata = null;
        } else {
            // When b() returns 0, s() receives the current clock time before the data is stored
            // and the metadata is built.
            if (data.b() == 0) {
                data.s(DefaultClock.getInstance().currentTimeMillis());
            }
            this.data = data;
            this.metadata = new DynamicLinkMetadata(data);
        }


    }

    public Uri getUri(){
        // Null data and a null link string both give a null Uri.
        if(data == null) return null;

        String dynamicLinkString = data.h();
        if(dynamicLinkString != null){
            return Uri.parse(dynamicLinkString);
        }else{
            return null;
        }
    }



}
