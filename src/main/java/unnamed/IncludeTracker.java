/*
 * Detects when the root element of a layout is being inflated from an include tag in another
 * layout that is still being parsed. The parsers passed in by inflation are kept on a stack of
 * weak references. Before each new root parser is pushed, finished or collected parsers are popped
 * so that the top is the parser still in progress. The new parser counts as included when that
 * outer parser currently sits on a start tag named include.
 */
package unnamed;

import android.util.AttributeSet;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class IncludeTracker {
    /**
     * Weak references keep the stack from holding finished parsers in memory, and a collected
     * parser reads back as null.
     */
    private final Deque<WeakReference<XmlPullParser>> parserStack = new ArrayDeque();

    /**
     * A collected (null) parser, or one that throws on getEventType, is treated as finished so it
     * is popped rather than kept.
     */
    private static boolean isFinished(XmlPullParser parser) {
        try {
            return parser == null || parser.getEventType() == XmlPullParser.END_TAG || parser.getEventType() == XmlPullParser.END_DOCUMENT;
        } catch (XmlPullParserException e) {
            return true;
        }
    }

    /**
     * Pops from the top until an unfinished parser is found, so the stack shrinks lazily, and
     * returns null once it is empty.
     */
    private static XmlPullParser findActiveParser(Deque<WeakReference<XmlPullParser>> parserStack) {
        while (!parserStack.isEmpty()) {
            XmlPullParser parser = parserStack.peek().get();
            if (!isFinished(parser)) {
                return parser;
            }

            parserStack.pop();
        }

        return null;
    }

    private static boolean isIncludeTag(XmlPullParser parser, XmlPullParser activeParser) {
        try {
            // A parser is never counted as its own include, and no outer parser means no include.
            if (activeParser == null || parser == activeParser) {
                return false;
            }

            if (activeParser.getEventType() != XmlPullParser.START_TAG) {
                return false;
            }

            return "include".equals(activeParser.getName());
        } catch (XmlPullParserException e) {
            return false;
        }
    }

    boolean checkIncludeStart(AttributeSet attributeSet) {
        if (attributeSet instanceof XmlPullParser) {
            XmlPullParser parser = (XmlPullParser)attributeSet;
            // Only the root element, at depth 1, is checked; deeper elements leave the stack
            // unchanged.
            if (parser.getDepth() != 1) {
                return false;
            }

            XmlPullParser activeParser = findActiveParser(this.parserStack);
            // Pushed whether or not it turns out to be included, so that later roots see this
            // parser as the active one.
            this.parserStack.push(new WeakReference(parser));
            if (isIncludeTag(parser, activeParser)) {
                return true;
            }
        }

        return false;
    }
}
