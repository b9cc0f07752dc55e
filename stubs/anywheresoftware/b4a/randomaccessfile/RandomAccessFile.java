// Stand-in for the runtime library's RandomAccessFile add-on: objects written and read at positions
// of a file. Each object is stored as a compressed flag, its length and its serialized bytes.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RandomAccessFile {
    /** Moves past what was read or written last. */
    public long CurrentPosition;
    private java.io.RandomAccessFile file;

    public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
        file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
        CurrentPosition = 0;
    }

    public void WriteObject(Object value, boolean compress, long position) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream out = compress ? new DeflaterOutputStream(bytes) : bytes;
        try (ObjectOutputStream objects = new ObjectOutputStream(out)) {
            objects.writeObject(value);
        }
        file.seek(position);
        file.writeBoolean(compress);
        file.writeInt(bytes.size());
        file.write(bytes.toByteArray());
        CurrentPosition = file.getFilePointer();
    }

    public Object ReadObject(long position) throws IOException, ClassNotFoundException {
        file.seek(position);
        boolean compressed = file.readBoolean();
        byte[] data = new byte[file.readInt()];
        file.readFully(data);
        CurrentPosition = file.getFilePointer();
        InputStream in = new ByteArrayInputStream(data);
        try (ObjectInputStream objects = new ObjectInputStream(compressed ? new InflaterInputStream(in) : in)) {
            return objects.readObject();
        }
    }

    public void Close() throws IOException {
        file.close();
    }
}
