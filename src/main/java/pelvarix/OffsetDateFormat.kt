package pelvarix

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OffsetDateFormat(locale: Locale):SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",locale){

    // Drops the colon of a "+hh:mm" offset so that the "Z" pattern accepts it.
    override fun parse(source: String, pos: ParsePosition): Date? {
        return super.parse(source.replace(Regex(":(?=[0-9]{2}$)"), ""), pos)
    }
}
