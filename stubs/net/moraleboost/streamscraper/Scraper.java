// Replacement for the streamscraper library's Scraper, which no registry serves: own code written
// from MainActivity's calls. A scraper reads the streams that a station server announces.
package net.moraleboost.streamscraper;

import java.net.URI;
import java.util.List;

public interface Scraper {
	List<Stream> scrape(URI uri) throws ScrapeException;
}
