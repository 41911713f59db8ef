package cameraoption;

/**
 * Stand-in for the camera engine's settings (the engine is a device): only the settings the app
 * names.
 */
public enum CameraSetting {
    WIDTH,
    HEIGHT
}
