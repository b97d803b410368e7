package cats;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Localisation bundle read from /strings.txt: one "key=value" a line, UTF-8.
 */
public class Strings
{
    /** Values by key. */
    private Hashtable values = new Hashtable();

    /** Reads the bundle. */
    public Strings() throws Exception
    {
        InputStream in = getClass().getResourceAsStream("/strings.txt");
        byte[] data = new byte[in.available()];
        int read = 0;

        while (read < data.length)
            read += in.read(data, read, data.length - read);

        in.close();
        String text = new String(data, "UTF-8");
        int start = 0;

        while (start < text.length())
        {
            int end = text.indexOf('\n', start);

            if (end < 0)
                end = text.length();

            String line = text.substring(start, end);
            int eq = line.indexOf('=');

            if (eq > 0)
                values.put(line.substring(0, eq), line.substring(eq + 1));

            start = end + 1;
        }
    }

    /**
     * Returns the text of a key, or the key itself when the bundle lacks it.
     *
     * @param key bundle key
     * @return text
     */
    public String get(String key)
    {
        String value = (String) values.get(key);
        return value == null ? key : value;
    }
}
