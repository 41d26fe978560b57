package sample

import javafx.stage.Stage

class demo {
    fun start(stage: Stage) {
        // The timed sound sequence runs beside the window; a daemon thread ends with it.
        Thread { synth().playAudio() }.apply { isDaemon = true }.start()
    }
}
