/*
 * Converts JSON strings to dates and back through one list of DateFormat instances, which both
 * directions share and guard by locking that list. Reading tries each format in list order, falls
 * back to an ISO 8601 parse, and passes the parsed Date to the DateAdapter. Writing always formats
 * with the first entry, so the US-locale format added first fixes the output form whatever the
 * device locale.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class DefaultDateTypeAdapter extends TypeAdapter {
    public static final DateAdapterFactory FACTORY = new DateAdapterFactory();

    /**
     * Order matters: read tries the entries front to back, while write and toString use only
     * element 0.
     */
    public final ArrayList formats;
    public final DateAdapter context;

    public DefaultDateTypeAdapter(DateAdapter ctx, int colon) {
        this.formats = new ArrayList();
        Objects.requireNonNull(ctx);
        this.context = ctx;
        Locale locale = Locale.US;
        this.formats.add(DateFormat.getDateTimeInstance(2, 2, locale));
        // The default-locale medium format is added only when the default locale differs from the
        // US one, which avoids trying the same format twice.
        if (!Locale.getDefault().equals(locale)) {
            this.formats.add(DateFormat.getDateTimeInstance(2, 2));
        }
        if (JavaVersionInfo.majorVersion >= 9) {
            String datePattern = MessageBuilder.concat("MMM d, yyyy", " ", "");
            this.formats.add(new SimpleDateFormat(datePattern, locale));
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        Date date;
        // When peek reports 9, the value is consumed with nextNull and null is returned without
        // touching any format.
        if (jsonReader.peek() == 9) {
            jsonReader.nextNull();
            return null;
        }
        String string = jsonReader.nextString();
        ArrayList arrayList = this.formats;
        parsed:
        {
            // DateFormat instances keep mutable parse state, so the loop holds the list's lock.
            // The first format that parses wins and jumps past the ISO fallback.
            synchronized (arrayList) {
                Iterator iterator = this.formats.iterator();
                while (iterator.hasNext()) {
                    Object format = iterator.next();
                    // The zone is saved because parsing text that names a zone can change the
                    // format's zone. The finally block restores it whether parse succeeds or
                    // fails.
                    TimeZone timezone = ((DateFormat) format).getTimeZone();
                    try {
                        date = ((DateFormat) format).parse(string);
                    } catch (ParseException e) {
                        continue;
                    } finally {
                        ((DateFormat) format).setTimeZone((TimeZone) timezone);
                    }
                    break parsed;
                }
            }

            // none of the configured formats matched, fall back to ISO 8601
            try {
                // A failure here is rethrown as a JsonSyntaxException that carries the input text
                // and the reader path, with the ParseException as its cause.
                date = IsoDateParser.parse(string, new ParsePosition(0));
            } catch (ParseException exc) {
                String s = "Failed parsing '" + string + "' as Date; at path " + jsonReader.getPath(true);
                throw new JsonSyntaxException(s, exc);
            }
        }
        return this.context.adaptDate(date);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        Date date = (Date) obj;
        if (date == null) {
            jsonWriter.nullValue();
            return;
        }
        DateFormat dateFormat = (DateFormat) this.formats.get(0);
        String serializedDate;
        synchronized (this.formats) {
            serializedDate = dateFormat.format(date);
        }
        jsonWriter.value(serializedDate);
    }

    @Override
    public final String toString() {
        String str;
        DateFormat dateFormat = (DateFormat) this.formats.get(0);
        if (dateFormat instanceof SimpleDateFormat) {
            str = new StringBuilder("DefaultDateTypeAdapter(").append(((SimpleDateFormat) dateFormat).toPattern()).append(")").toString();
        } else {
            str = new StringBuilder("DefaultDateTypeAdapter(").append(dateFormat.getClass().getSimpleName()).append(")").toString();
        }
        return str;
    }
}
