// Replacement for the streamscraper library's ScrapeException, which no registry serves: own code
// written from MainActivity's calls. Thrown when a station server's status can't be read.
package net.moraleboost.streamscraper;

public class ScrapeException extends Exception {

	public ScrapeException(String message, Throwable cause) {
		super(message, cause);
	}

	public ScrapeException(String message) {
		super(message);
	}
}
