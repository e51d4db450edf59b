package unnamed;

/**
 * An event for the program as a whole rather than for one page: the kind says what to do,
 * 1 = exit (the frame shuts the program down, as after restoring the defaults in the settings).
 * It goes out through ServiceFacade.sendMessage.
 */
public class UiEvent extends ActionRequest {

    public static final int EXIT = 1;

    public UiEvent(int kind) {
        super(kind);
    }

    /**
     * Carries the event out on the frame that is running; with none running there is nothing to
     * act on.
     */
    public void apply() {
        BaseManager frame = ModuleManager.getFrame();
        if (frame != null && type == EXIT) {
            frame.onStart();
        }
    }
}
