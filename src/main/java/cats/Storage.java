package cats;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's record store. Record 1 holds the saved state.
 */
public class Storage
{
    /** The one instance. */
    private static Storage instance;
    /** The store while open. */
    private static RecordStore store;

    /** Returns the one instance. */
    public static Storage getInstance()
    {
        if (instance == null)
            instance = new Storage();

        return instance;
    }

    /** Opens the store, creating it on first use. */
    public static void open() throws RecordStoreException
    {
        store = RecordStore.openRecordStore("cats", true);
    }

    /** Closes the store. */
    public static void close() throws RecordStoreException
    {
        store.closeRecordStore();
    }

    /**
     * Reads a record as a string.
     *
     * @param id record id
     * @return its text
     */
    public String read(int id) throws RecordStoreException
    {
        return new String(store.getRecord(id));
    }

    /**
     * Writes a record, adding it when the store does not hold it yet.
     *
     * @param id record id
     * @param text its text
     */
    public void write(int id, String text) throws RecordStoreException
    {
        byte[] data = text.getBytes();

        if (store.getNextRecordID() <= id)
            store.addRecord(data, 0, data.length);
        else
            store.setRecord(id, data, 0, data.length);
    }
}
