/* Part of the backend stand-in: keeps the files that the app uploads (multipart, part "file") and serves them back. */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

class Uploads {

	final File dir;
	private int next = 1;

	Uploads() throws IOException {
		dir = Files.createTempDirectory("standin-uploads").toFile();
		dir.deleteOnExit();
	}

	/** Stores the upload's file part and returns the name it is served under. */
	synchronized String store(String contentType, InputStream body) throws IOException {
		byte[] data = readAll(body);
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).split(";")[0].replace("\"", "").trim();
		String text = new String(data, "ISO-8859-1");
		int part = text.indexOf(boundary);
		int headersEnd = text.indexOf("\r\n\r\n", part);
		int end = text.indexOf("\r\n" + boundary, headersEnd);
		if (part < 0 || headersEnd < 0 || end < 0) {
			throw new IOException("not a multipart upload");
		}
		String headers = text.substring(part, headersEnd);
		String suffix = "";
		int filename = headers.indexOf("filename=\"");
		if (filename >= 0) {
			String name = headers.substring(filename + 10, headers.indexOf('"', filename + 10));
			suffix = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
		}
		String stored = (next++) + suffix;
		Files.write(new File(dir, stored).toPath(), Arrays.copyOfRange(data, headersEnd + 4, end));
		return stored;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
