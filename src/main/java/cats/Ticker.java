package cats;

/**
 * Has the game screen painted at a fixed rate from its own thread. Each painted frame moves
 * the game on.
 */
public class Ticker implements Runnable
{
    /** Screen to paint. */
    private GameScreen screen;
    /** Time between frames in ms. */
    private int delay;
    /** Thread that runs the ticker; null once stopped. */
    private Thread thread;

    /**
     * Creates a stopped ticker.
     *
     * @param screen screen to paint
     * @param delay time between frames in ms
     */
    public Ticker(GameScreen screen, int delay)
    {
        this.screen = screen;
        this.delay = delay;
    }

    /** Starts painting in a new thread. */
    public void start()
    {
        thread = new Thread(this);
        thread.start();
    }

    /** Stops painting; a thread still sleeping ends when it wakes. */
    public void stop()
    {
        thread = null;
    }

    /** Paints a frame, then waits, until stopped or started anew. */
    public void run()
    {
        while (thread == Thread.currentThread())
        {
            screen.repaint();
            screen.serviceRepaints();

            try
            {
                Thread.sleep(delay);
            }
            catch (InterruptedException e)
            {
            }
        }
    }
}
