package cats;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * A MIDI sound played from a resource.
 */
public class Sound
{
    /** Player of the resource. */
    private Player player;

    /**
     * Prepares the sound.
     *
     * @param resource path of the MIDI file in the jar
     */
    public Sound(String resource) throws Exception
    {
        player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/midi");
    }

    /** Starts playing. */
    public void play() throws Exception
    {
        player.start();
    }
}
