// Replacement for the streamscraper library's ShoutCastScraper, which no registry serves: own code
// written from MainActivity's calls. It reads a ShoutCast v1 server's status page over plain HTTP.
package net.moraleboost.streamscraper.scraper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.moraleboost.streamscraper.ScrapeException;
import net.moraleboost.streamscraper.Scraper;
import net.moraleboost.streamscraper.Stream;

public class ShoutCastScraper implements Scraper {
	/** listeners,status,peak,max,unique,bitrate,title; the title may hold commas itself. */
	private static final Pattern STATUS = Pattern.compile("(\\d+,){6}(.*)", Pattern.DOTALL);

	/**
	 * Reads /7.html on the stream's host and port and returns its one stream.
	 */
	public List<Stream> scrape(URI uri) throws ScrapeException {
		String body;
		try {
			URL page = new URL("http", uri.getHost(), uri.getPort(), "/7.html");
			HttpURLConnection connection = (HttpURLConnection) page.openConnection();
			// ShoutCast servers answer the status page to browsers only.
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible)");
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				body = bytes.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ScrapeException("Can't read the status page of " + uri, e);
		}
		Matcher status = STATUS.matcher(body.replaceAll("<[^>]*>", "").trim());
		if (!status.matches()) {
			throw new ScrapeException("Not a ShoutCast status page: " + body);
		}
		return Collections.singletonList(new Stream(status.group(2)));
	}
}
