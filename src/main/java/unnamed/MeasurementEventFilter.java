/*
 * Registers a measurement listener with the SDK when constructed and keeps a set of allowed event
 * names. filterEventNames replaces that set with at most 50 validated names taken from its input.
 * getEventCallback exposes the callback given to the constructor.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjy;

import java.util.HashSet;
import java.util.Set;

public final class MeasurementEventFilter implements EventNameFilter {
    private final AppMeasurementSdk sdk;
    private final EventInterop.EventCallback eventCallback;
    private final MeasurementListener measurementListener;
    /**
     * Package-visible; filterEventNames clears and refills this set in place and never reassigns
     * it.
     */
    final Set allowedNames;

    public MeasurementEventFilter(AppMeasurementSdk measurement,  EventInterop.EventCallback eventsInterop) {
        this.eventCallback = eventsInterop;
        this.sdk = measurement;
        this.measurementListener = new MeasurementListener(this);
        measurement.registerOnMeasurementEventListener(measurementListener);

        this.allowedNames = new HashSet();
    }

    @Override
    public final void filterEventNames(Set registeredEventNames) {
        // Clears first, so names from earlier calls never survive. The cap is checked before each
        // add and counts distinct normalized names, so duplicates do not use up the limit. With 60
        // valid distinct names, only 50 are kept, chosen by the input's iteration order. Invalid
        // names are skipped rather than failing the call.
        this.allowedNames.clear();
        Set set = new HashSet();
        for (String eventName : (Set<String>) registeredEventNames) {
            if (set.size() >= 50) {
                break;
            }

            String normalizedName = normalizeEventName(eventName);
            if (normalizedName != null) {
                set.add(normalizedName);
            }
        }
        allowedNames.addAll(set);

    }


    // Returns the name to register, or null when the name is not accepted.
    private final String normalizeEventName(String allowedEventName) {
        String stringElement = allowedEventName;

        int defaultValue = MeasurementDefaults.defaultValue;
        // Null and empty names give null.
        if (stringElement == null) {
            return null;
        }

        // first char must be a letter or '_', the rest letters, digits or '_'
        if (stringElement.length() == 0) {
            return null;
        } else {
            // A leading '_' passes this first check, but the second check below rejects it, so
            // accepted names start with a letter. For example, "a1_b" passes, "_ab" and "1ab" give
            // null, and "a-b" fails at '-'.
            int codePoint = stringElement.codePointAt(0);
            if (!Character.isLetter(codePoint)) {
                if (codePoint != '_') {
                    return null;
                }

                codePoint = '_';
            }
            int len = stringElement.length();
            // Steps by the char count of the previous code point, so a supplementary character
            // stored as a surrogate pair is read as one code point.
            for (int i = Character.charCount(codePoint); i < len; i += Character.charCount(codePoint)) {
                codePoint = stringElement.codePointAt(i);
                if (codePoint != '_') {
                    if (!Character.isLetterOrDigit(codePoint)) {
                        return null;
                    }

                }
            }


        }


        // name must start with a letter
        if (stringElement.length() == 0) {
            return null;
        } else {
            int codePoint = stringElement.codePointAt(0);
            if (Character.isLetter(codePoint)) {
                int len = stringElement.length();


                for (int i = Character.charCount(codePoint); i < len; i += Character.charCount(codePoint)) {
                    codePoint = stringElement.codePointAt(i);
                    if (codePoint != '_') {
                        if (!Character.isLetterOrDigit(codePoint)) {
                            return null;
                        }
                    }

                }

                // A non-null result from zzjy.zzb replaces the name; otherwise the validated name
                // is returned as given.
                String replacementString = zzjy.zzb(stringElement);
                if (replacementString != null) {
                    stringElement = replacementString;
                }

                Preconditions.checkNotNull(stringElement);
                return stringElement;
            } else {
                return null;
            }


        }

    }

    /**
     * Static accessor for the callback given to the constructor.
     */
    static EventInterop.EventCallback getEventCallback(MeasurementEventFilter filter) {
        return filter.eventCallback;
    }
}
