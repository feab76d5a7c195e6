/*
 * Stand-in for the word segmenter's configuration in the form this app uses: the app supplies how a
 * named dictionary resource is opened.
 */
package org.wltea.analyzer.cfg;

import java.io.InputStream;

public abstract class Configuration {
	public abstract InputStream getInputStream(String resource);
}
