/*
 * Stand-in for the resource library lt.resource.GRAS (not served by any registry): it opens the
 * application's resources from the jar/classpath and reads them whole; it decodes nothing.
 */
package lt.resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GRAS {

	/**
	 * The resource at path, or null when it is absent. Its bytes are read in full first, so skip()
	 * and read(byte[]) on the stream always do the whole count.
	 */
	public static InputStream getResourceAsStream(String path) {
		InputStream in = GRAS.class.getResourceAsStream(path);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return new ByteArrayInputStream(out.toByteArray());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Fills data from the stream; at the end of the stream it stops without an exception.
	 */
	public static void read(DataInputStream dis, byte[] data) throws IOException {
		for (int n = 0, r; n < data.length && (r = dis.read(data, n, data.length - n)) > 0;) {
			n += r;
		}
	}
}
