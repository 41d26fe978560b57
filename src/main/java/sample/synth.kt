/*
 * Builds signed 8-bit mono PCM buffers (a sine at a chosen step, uniform random noise, a sine at a
 * fixed step) and plays them at 44100 Hz through a SourceDataLine, and plays wav resources through
 * Clips. playSine turns a tone and a length in milliseconds into a sample count and a phase step,
 * then passes the buffer to playPCM, which blocks until it has played.
 */
package sample

import java.io.IOException

import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import javax.sound.sampled.Clip
import javax.sound.sampled.LineUnavailableException
import javax.sound.sampled.SourceDataLine
import javax.sound.sampled.UnsupportedAudioFileException

import kotlin.math.sin

class synth {
    val sampleRate = 44100

    fun playSine(tone: Int, duration: Int) {
        // Milliseconds to samples, e.g. 500 ms gives 44100 * 500 / 1000 = 22050 samples.
        val size = sampleRate * duration / 1000
        // Step is PI * tone / sampleRate, so one 2π cycle spans 2 * sampleRate / tone samples,
        // e.g. 200 samples for tone 441.
        val deltaRad = Math.PI / (sampleRate * 1.0 / tone)

        val sineWav = getSineArray(deltaRad, size)
        playPCM(sineWav)
    }

    fun getSineArray(deltaRad: Double, samples: Int): ByteArray {
        var rad = 0.0
        // The initializer only writes sin(0) = 0; the loop in also overwrites each byte while
        // advancing the phase, and the 127 scale keeps values within a signed byte.
        return ByteArray(samples) {
            (sin(rad) * 127).toInt().toByte()
        }.also {
            for (i in 0 until it.size) {
                it[i] = (sin(rad) * 127).toInt().toByte()
                rad += deltaRad
            }
        }
    }

    fun getDistortArray(samples: Int): ByteArray {
        // Math.random is in [0, 1), so every byte is 0..126 and never negative.
        return ByteArray(samples) {
            (Math.random() * 127).toInt().toByte()
        }
    }

    fun getJitterArray(samples: Int): ByteArray {
        var rad = 0.0
        // One cycle takes about 126 samples, roughly 351 Hz at 44100.
        val deltaRad = 0.05

        return ByteArray(samples) {
         (127 * sin(rad)).toInt().toByte()
        }.also {
            for (i in 0 until it.size) {
                it[i] = (127 * sin(rad)).toInt().toByte()
                rad += deltaRad
            }
        }
    }

    fun playAudio() {
        // playPCM blocks until drained, so the 20000 samples play before the 18 s sleep; the taps
        // clip then starts without waiting.
        Thread.sleep(2000)
        val array = getJitterArray(20_000)
        playPCM(array)
        Thread.sleep(18_000)
        playTaps()
    }

    fun play(filename: String) {
        try {
            val clip: Clip = AudioSystem.getClip()
            // Class.getResource resolves "tap.wav" relative to this class's package, while
            // playTaps looks up from the classpath root.
            val inputStream: AudioInputStream =
                AudioSystem.getAudioInputStream(javaClass.getResource("tap.wav"))
            clip.open(inputStream)
            clip.start()
        } catch (exc: Exception) {
            exc.printStackTrace(System.out)
        }
    }

    fun playTaps() {
        try {
            val url = javaClass.classLoader.getResource("taps.wav")
            val audioIn: AudioInputStream = AudioSystem.getAudioInputStream(url)
            val clip: Clip = AudioSystem.getClip()
            clip.open(audioIn)
            clip.start()
        } catch (e: UnsupportedAudioFileException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: LineUnavailableException) {
            e.printStackTrace()
        }
    }

    fun playPCM(array: ByteArray) {
        // Signed 8-bit mono, so every byte of the array is one frame.
        val af = AudioFormat(sampleRate.toFloat(), 8, 1, true, true)
        try {
            val line: SourceDataLine = AudioSystem.getSourceDataLine(af)
            line.open(af)
            line.start()
            line.write(array, 0, array.size)
            // drain waits for buffered data to finish playing so close does not cut off the end.
            line.drain()
            line.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
