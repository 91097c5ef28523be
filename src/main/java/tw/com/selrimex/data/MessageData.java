/*
 * Push message record that Gson fills from JSON and that is passed between components as a Parcel.
 * It holds message text, routing, display flags, badge and timestamp. A raw JSON string of event
 * data is parsed on demand into a string map. writeToParcel and the private Parcel constructor
 * must list the fields in the same order and with the same types.
 */
package tw.com.selrimex.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class MessageData implements Parcelable{
    public int type;
    public String inbox;

    @NonNull
    @SerializedName("message_id")
    public String messageId;

    @SerializedName("channel_id")
    public String channelId;

    /**
     * Defaults apply when the JSON omits a key: style 1, not local, not silent, timestamp 0 and
     * marked new.
     */
    @SerializedName("notification_style")
    public int notificationStyle = 1;

    public String title;

    @SerializedName("icon")
    public String image;

    public String message;
    public String url;

    @SerializedName("is_local")
    public boolean isLocal = false;

    @SerializedName("is_silent")
    public boolean isSilent = false;

    public int badge;

    public long timestamp = 0;
    public boolean isNew = true;

    @SerializedName("event_payload")
    public String eventPayload;

    /**
     * Starts from an empty map, so callers get an empty map rather than null when eventPayload is
     * empty or not valid JSON.
     */
    public HashMap<String, String> getEventPayload(){
        HashMap<String, String> payload = new HashMap<>(1);
        if (!TextUtils.isEmpty(eventPayload)){
            Gson gson = new Gson();
            try{
                // Parses into a HashMap<String, String> through a TypeToken. A syntax error is
                // swallowed, and the empty map is kept.
                payload = gson.fromJson(eventPayload, new TypeToken<HashMap<String, String>>(){}.getType());
            }
            catch (JsonSyntaxException ignored){}
        }
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inbox);
        dest.writeString(messageId);
        dest.writeString(channelId);
        dest.writeInt(notificationStyle);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(message);
        dest.writeString(url);
        // Booleans travel as ints, with 1 for true and 0 for false. The reader treats only 1 as
        // true.
        dest.writeInt(isLocal?1:0);
        dest.writeInt(isSilent?1:0);
        dest.writeInt(badge);
        dest.writeInt(type);
        dest.writeLong(timestamp);
        dest.writeInt(isNew?1:0);
        dest.writeString(eventPayload);
    }

    public MessageData(){}

    /**
     * Reads back in write order: strings, style, strings, flags, badge, type, timestamp, new flag
     * and payload. Reordering either side shifts every later field.
     */
    private MessageData(Parcel p){
        inbox = p.readString();
        messageId = p.readString();
        channelId = p.readString();
        notificationStyle = p.readInt();
        title = p.readString();
        image = p.readString();
        message = p.readString();
        url = p.readString();
        isLocal = p.readInt() == 1;
        isSilent = p.readInt() == 1;
        badge  = p.readInt();
        type = p.readInt();
        timestamp = p.readLong();
        isNew = p.readInt() == 1;
        eventPayload = p.readString();
    }

    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel source) {
            return new MessageData(source);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
