package app.cleaner.widget.clean.controller;

// Told when a clean's done animation has ended.
public interface CleanJunkDoneController {
    void onStop();
}
