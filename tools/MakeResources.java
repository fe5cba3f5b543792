/*
 * Produces every resource from main: it creates the output directory and writes the splash image
 * and the pay-pack info file itself, then passes the same directory to GameArt, GameData and
 * GameLevel, which add their own files under it. OUT is relative, so every path depends on the
 * working directory.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Makes the resources that the source did not bring, into src/main/resources: the SMS pay-pack demo's here,
 * the game's in GameArt (art, font, sounds, animations), GameData (purchase offers, missions) and GameLevel
 * (map and levels). Run from the project root:
 *   javac -d /tmp/gen tools/*.java && java -cp /tmp/gen MakeResources
 */
public class MakeResources {
	static final Path OUT = Paths.get("src/main/resources");

	public static void main(String[] args) throws Exception {
		Files.createDirectories(OUT);
		write("logo.png", logo());
		write("dcn.bin", dcn());
		GameArt.make(OUT.toFile());
		GameData.make(OUT.toFile());
		GameLevel.make(OUT.toFile());
	}

	static void write(String name, byte[] data) throws IOException {
		Files.write(OUT.resolve(name), data);
		System.out.println(OUT.resolve(name) + ": " + data.length + " bytes");
	}

	static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** SplashScreen's /logo.png: one solid orange oval on a transparent ground. */
	static byte[] logo() throws IOException {
		BufferedImage img = new BufferedImage(160, 80, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xff6600));
		g.fillOval(0, 0, 160, 80);
		g.dispose();
		return png(img);
	}

	/**
	 * SMSPackInfoReader's /dcn.bin: UTF-8 lines "Name:value\n". One fee code (mechanism 1: 1 yuan per SMS),
	 * the code's '|' is where the reader puts cpId+gameId+actionId+channelId; Code and Dest are stored coded.
	 */
	static byte[] dcn() {
		return ("DJSMSCode1:" + dcnField("DJ|") + "\n"
				+ "DJSMSDest1:" + dcnField("00000000") + "\n"
				+ "DJSMSDesc1:每条短信1元\n").getBytes(StandardCharsets.UTF_8);
	}

	/** The field coding the reader undoes: digits +3 (mod 10), letters A-Z +3 (wrapping), one filler char. */
	static String dcnField(String plain) {
		StringBuilder sb = new StringBuilder();
		for (char c : plain.toCharArray()) {
			// Digits shift by 3 modulo 10 and capitals by 3 modulo 26, so '9' becomes '2' and 'Y'
			// becomes 'B'; anything else, such as '|', passes unchanged, and a trailing '0' is
			// appended, so "DJ|" becomes "GM|0".
			if (c >= '0' && c <= '9') c = (char) ('0' + (c - '0' + 3) % 10);
			else if (c >= 'A' && c <= 'Z') c = (char) ('A' + (c - 'A' + 3) % 26);
			sb.append(c);
		}
		return sb.append('0').toString();
	}
}
