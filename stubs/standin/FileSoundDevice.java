// Stand-in for a machine's sound device (the javax.sound.sampled mixer of a sound card): a mixer
// provider, registered in META-INF/services/javax.sound.sampled.spi.MixerProvider, whose one mixer
// gives 16-bit signed little-endian PCM source lines. A line plays at the pace of the wall clock,
// like a device draining its buffer, and writes all it is given to the WAV file named by the
// system property standin.sound.file (its header is kept up to date after every write). Without
// the property the provider lists no mixer, so a real device is used.
package standin;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Plays through a simulated sound device. getMixerInfo offers INFO only while standin.sound.file
 * is set, and getMixer builds a fresh Device for that INFO alone. Each Device.getLine returns a
 * new FileLine, which tracks a written byte count against a played count. Its private advance
 * method moves the played count on by the wall-clock frames since the last call, so available,
 * drain and the frame positions all read that shared count.
 */
public final class FileSoundDevice extends MixerProvider
{
    public static final String FILE_PROPERTY = "standin.sound.file";

    static final Mixer.Info INFO = new Mixer.Info("Stand-in file device", "standin", "Writes PCM to a WAV file", "1") { };

    static final DataLine.Info LINE_INFO = new DataLine.Info(SourceDataLine.class, new AudioFormat(
            AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED,
            AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false));

    @Override
    public Mixer.Info[] getMixerInfo()
    {
        return System.getProperty(FILE_PROPERTY) == null ? new Mixer.Info[0] : new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info)
    {
        if (info != INFO)
        {
            throw new IllegalArgumentException("Not the stand-in device: " + info);
        }
        return new Device();
    }

    /** The mixer: any number of source lines, no target lines. */
    static final class Device implements Mixer
    {
        @Override public Mixer.Info getMixerInfo() { return INFO; }
        @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] {LINE_INFO}; }
        @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        @Override public boolean isLineSupported(Line.Info info) { return info.matches(LINE_INFO); }
        @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
        /**
         * Always returns no lines, even while lines from getLine are open, unlike the library's
         * mixers, which list the source lines currently open on them.
         */
        @Override public Line[] getSourceLines() { return new Line[0]; }
        @Override public Line[] getTargetLines() { return new Line[0]; }
        @Override public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("No synchronization"); }
        @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("No synchronization"); }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        /**
         * Opening and closing do nothing and isOpen always answers true, unlike a library mixer,
         * which reports itself closed until it is opened.
         */
        @Override public void open() { }
        @Override public void close() { }
        @Override public boolean isOpen() { return true; }
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type control) { return false; }
        @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
        @Override public void addLineListener(LineListener listener) { }
        @Override public void removeLineListener(LineListener listener) { }

        @Override
        public Line getLine(Line.Info info) throws LineUnavailableException
        {
            if (!isLineSupported(info))
            {
                throw new IllegalArgumentException("Unsupported line: " + info);
            }
            return new FileLine();
        }
    }

    /** A source line whose buffer drains at the frame rate of its format while started. */
    static final class FileLine implements SourceDataLine
    {
        private AudioFormat format;
        private int bufferSize;
        private RandomAccessFile file;
        private int dataLength;
        private long written;
        private long played;
        private long clock;
        private boolean running;

        @Override
        public synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException
        {
            if (!LINE_INFO.isFormatSupported(format) || format.getSampleRate() <= 0)
            {
                throw new IllegalArgumentException("Unsupported format: " + format);
            }
            this.format = format;
            this.bufferSize = Math.max(bufferSize, format.getFrameSize()) / format.getFrameSize() * format.getFrameSize();
            try
            {
                file = new RandomAccessFile(System.getProperty(FILE_PROPERTY), "rw");
                file.setLength(0);
                file.write(new byte[44]);
                writeHeader();
            }
            catch (IOException e)
            {
                throw (LineUnavailableException) new LineUnavailableException("Cannot write the sound file").initCause(e);
            }
        }

        @Override
        public void open(AudioFormat format) throws LineUnavailableException
        {
            open(format, (int) format.getSampleRate() / 2 * format.getFrameSize());
        }

        /** RIFF header of 16-bit PCM in the line's format holding dataLength bytes. */
        private void writeHeader() throws IOException
        {
            int channels = format.getChannels();
            int rate = (int) format.getSampleRate();
            file.seek(0);
            file.writeBytes("RIFF");
            file.writeInt(Integer.reverseBytes(36 + dataLength));
            file.writeBytes("WAVEfmt ");
            file.writeInt(Integer.reverseBytes(16));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeShort(Short.reverseBytes((short) channels));
            file.writeInt(Integer.reverseBytes(rate));
            file.writeInt(Integer.reverseBytes(rate * channels * 2));
            file.writeShort(Short.reverseBytes((short) (channels * 2)));
            file.writeShort(Short.reverseBytes((short) 16));
            file.writeBytes("data");
            file.writeInt(Integer.reverseBytes(dataLength));
        }

        /** Moves the play position on by the frames the clock has passed, up to what was written. */
        private void advance()
        {
            long now = System.nanoTime();
            if (!running)
            {
                clock = now;
                return;
            }
            float rate = format.getSampleRate();
            long frames = (long) ((now - clock) * (double) rate / 1e9);
            clock += (long) (frames * 1e9 / rate);
            played = Math.min(written, played + frames * format.getFrameSize());
        }

        @Override
        public synchronized int available()
        {
            if (file == null)
            {
                return 0;
            }
            advance();
            return (int) (bufferSize - (written - played));
        }

        /** Blocks while started until the buffer has room, as a device does. */
        @Override
        public int write(byte[] b, int off, int len)
        {
            // Silently drops a trailing partial frame, unlike the library's SourceDataLine.write,
            // which throws IllegalArgumentException when the length is not a whole number of
            // frames.
            len -= len % format.getFrameSize();
            for (int done = 0; done < len; )
            {
                int room;
                synchronized (this)
                {
                    if (file == null)
                    {
                        return done;
                    }
                    room = Math.min(available(), len - done);
                    if (room > 0)
                    {
                        try
                        {
                            file.seek(44 + (long) dataLength);
                            file.write(b, off + done, room);
                            dataLength += room;
                            writeHeader();
                        }
                        catch (IOException e)
                        {
                            throw new UncheckedIOException(e);
                        }
                        written += room;
                        done += room;
                    }
                    else if (!running)
                    {
                        return done;
                    }
                }
                if (room <= 0)
                {
                    try
                    {
                        Thread.sleep(1);
                    }
                    catch (InterruptedException e)
                    {
                        Thread.currentThread().interrupt();
                        return done;
                    }
                }
            }
            return len;
        }

        @Override
        public synchronized void start()
        {
            advance();
            running = true;
        }

        @Override
        public synchronized void stop()
        {
            advance();
            running = false;
        }

        @Override
        public synchronized void close()
        {
            if (file != null)
            {
                try
                {
                    file.close();
                }
                catch (IOException e)
                {
                    throw new UncheckedIOException(e);
                }
                file = null;
                running = false;
            }
        }

        @Override
        public void drain()
        {
            while (running && available() < bufferSize)
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        @Override
        public synchronized void flush()
        {
            advance();
            played = written;
        }

        @Override public synchronized boolean isRunning() { return running; }
        @Override public synchronized boolean isActive() { return running && available() < bufferSize; }
        @Override public AudioFormat getFormat() { return format; }
        @Override public int getBufferSize() { return bufferSize; }
        @Override public int getFramePosition() { return (int) getLongFramePosition(); }
        @Override public synchronized long getLongFramePosition() { advance(); return played / format.getFrameSize(); }
        @Override public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getSampleRate()); }
        @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        @Override public Line.Info getLineInfo() { return LINE_INFO; }
        @Override public void open() throws LineUnavailableException { open(new AudioFormat(22050, 16, 1, true, false)); }
        @Override public synchronized boolean isOpen() { return file != null; }
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type control) { return false; }
        @Override public Control getControl(Control.Type control) { throw new IllegalArgumentException("No controls"); }
        /**
         * Listeners are ignored, so no OPEN, START, STOP or CLOSE events ever reach them, unlike
         * the library's lines, which notify their listeners of these changes.
         */
        @Override public void addLineListener(LineListener listener) { }
        @Override public void removeLineListener(LineListener listener) { }
    }
}
