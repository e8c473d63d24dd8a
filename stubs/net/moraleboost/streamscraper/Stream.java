// Replacement for the streamscraper library's Stream, which no registry serves: own code written
// from MainActivity's calls. One stream of a station server and the song that it plays now.
package net.moraleboost.streamscraper;

public class Stream {
	/**
	 * Holds only the song, unlike the library's Stream, which carries more status.
	 */
	private final String currentSong;

	public Stream(String currentSong) {
		this.currentSong = currentSong;
	}

	public String getCurrentSong() {
		return currentSong;
	}
}
