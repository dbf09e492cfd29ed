package unnamed;

/**
 * Where the login screen stands: stage 0 is idle and ready for a new attempt; a login in
 * progress sets a later stage.
 */
public class LoginHandler {

    public int stage;

    public boolean isReady() {
        return stage == 0;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
