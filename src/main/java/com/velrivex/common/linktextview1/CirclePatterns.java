package com.velrivex.common.linktextview1;

import java.util.regex.Pattern;

/** The patterns that the publish page finds in a text: a topic is wrapped in two '#'. */
public class CirclePatterns {
	public static final Pattern TOPIC_URL = Pattern.compile("#[^#]+#");
}
