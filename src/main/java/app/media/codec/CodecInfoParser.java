/*
 * Finds the H.264 ("video/avc") encoder and decoder entries in a media codec XML list and keeps
 * their limit values as raw strings. loadSystemCodecs runs a shell cat of the system codec file
 * and hands its output to parseStream. parseStream drives a SAX parse with this object as the
 * handler. startElement and endElement move parseState through the sections and codec entries.
 * Only Limit elements seen while inside a chosen codec fill the EncoderInfo or DecoderInfo fields.
 * getEncoders exposes the encoder result, and toString shows both results.
 */
package app.media.codec;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CodecInfoParser extends DefaultHandler
{
	/**
	 * States: 0 is outside any section, 1 is inside Encoders, 2 is inside Decoders, 11 is inside a
	 * chosen H.264 encoder, and 21 is inside a chosen decoder. When a chosen codec ends, the state
	 * drops to 0 rather than back to 1 or 2. A later MediaCodec in the same section therefore no
	 * longer matches, so only the first match in each section is kept.
	 */
	private int parseState;
	/**
	 * Stays null when no encoder matches. A new object replaces it each time a match starts.
	 */
	private EncoderInfo encoders;
	private DecoderInfo decoders;

	public CodecInfoParser()
	{
	}

	public EncoderInfo getEncoders()
	{
		return this.encoders;
	}

	//读取可用编码器/解码器信息
	public void loadSystemCodecs() throws IOException, SAXException
	{
		// exec throws IOException if the process can't be started. The file's content arrives
		// through the process's standard output.
		Process p = Runtime.getRuntime().exec("cat /system/etc/media_codecs_google_video.xml");
		try
		{
			this.parseStream(p != null ? p.getInputStream() : null);
		}
		finally
		{
			if(p != null)
			{
				// Runs after parsing has finished or failed, so the cat process is ended in every
				// case.
				p.destroy();
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Only end tags of a chosen codec reset the state. End tags of Encoders, Decoders or a
		// non-matching MediaCodec leave it unchanged.
		if("MediaCodec".equals(qName))
		{
			if(parseState == 11)
			{
				parseState = 0;
			}
			if(parseState == 21)
			{
				parseState = 0;
			}
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Read once up front because it serves two cases: the codec name for MediaCodec and the
		// limit kind for Limit.
		String name = attributes.getValue("name");
		if("Encoders".equals(qName))
		{
			this.parseState = 1;
		}
		else if("Decoders".equals(qName))
		{
			this.parseState = 2;
		}
		else if("MediaCodec".equals(qName))
		{
			String type = attributes.getValue("type");
			// Example: name "foo.h264.encoder" with type "video/avc" while the state is 1 gives
			// the state 11. The same name seen inside Decoders, where the state is 2, matches
			// neither branch.
			if(name != null && name.endsWith("h264.encoder") && "video/avc".equals(type) && this.parseState == 1)
			{
				this.encoders = new EncoderInfo();
				this.encoders.name = name;
				this.encoders.type = type;
				this.parseState = 11;
			}
			else if(name != null && name.endsWith("h264.decoder") && "video/avc".equals(type) && this.parseState == 2)
			{
				this.decoders = new DecoderInfo();
				this.decoders.name = name;
				this.decoders.type = type;
				this.parseState = 21;
			}
		}
		else if("Limit".equals(qName))
		{
			try
			{
				// State 11 is only set right after encoders is created, so the object to fill
				// exists here. Anything thrown in this block is caught below, logged, and parsing
				// goes on.
				if(this.parseState == 11)
				{
					if("size".equals(name))
					{
						// The values are stored as the attribute text, for example "96x96". They
						// are null when the attribute is absent. parseSize can split them later.
						this.encoders.minSize = attributes.getValue("min");
						this.encoders.maxSize = attributes.getValue("max");
					}
					else if("alignment".equals(name))
					{
						this.encoders.alignment = attributes.getValue("value");
					}
					else if("block-size".equals(name))
					{
						this.encoders.blockSize = attributes.getValue("value");
					}
					else if("blocks-per-second".equals(name))
					{
						// Range limits keep the whole "range" text unparsed.
						this.encoders.blocksPerSecond = attributes.getValue("range");
					}
					else if("bitrate".equals(name))
					{
						this.encoders.bitrate = attributes.getValue("range");
					}
				}
				else if(this.parseState == 21)
				{
					if("size".equals(name))
					{
						this.decoders.minSize = attributes.getValue("min");
						this.decoders.maxSize = attributes.getValue("max");
					}
					else if("alignment".equals(name))
					{
						this.decoders.alignment = attributes.getValue("value");
					}
					else if("block-size".equals(name))
					{
						this.decoders.blockSize = attributes.getValue("value");
					}
					else if("blocks-per-second".equals(name))
					{
						this.decoders.blocksPerSecond = attributes.getValue("range");
					}
					else if("bitrate".equals(name))
					{
						this.decoders.bitrate = attributes.getValue("range");
					}
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public String toString()
	{
		return "MediaCodecsInfo{" +
			"Encoders=" + this.encoders +
			", Decoders=" + this.decoders +
			'}';
	}

	public void parseStream(InputStream stream) throws IOException, SAXException
	{
		// A null stream ends the call at once and leaves any earlier results in place.
		if(stream == null) return;

		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// 不解析外部实体
		try
		{
			// If the factory rejects either feature, the error is logged and parsing goes ahead
			// with the factory's defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		SAXParser parser = null;
		try
		{
			// If no parser can be made, the error is logged and nothing is parsed.
			parser = factory.newSAXParser();
		}
		catch(ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch(SAXException e)
		{
			e.printStackTrace();
		}
		if(parser != null)
		{
			try
			{
				// Parse errors are logged, not rethrown. The fields keep whatever was collected
				// before the error.
				parser.parse(stream, this);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			catch(SAXException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The stream is closed after parsing, whether it succeeded or not. An IOException
				// from close does reach the caller.
				stream.close();
			}
		}
	}

	/**
	 * All values are the attribute strings as read, and any of them is null when its attribute was
	 * missing.
	 */
	private static class CodecInfo
	{
		public String name;
		public String type;
		public String minSize;
		public String maxSize;
		public String alignment;
		public String blockSize;
		public String blocksPerSecond;
		public String bitrate;

		/**
		 * Splits on "x" and parses each part. For example, "176x144" gives [176, 144] and "1920"
		 * gives [1920]. A part that isn't a number is logged and left as 0. Null or empty input
		 * returns null.
		 */
		public int[] parseSize(String input)
		{
			if(TextUtils.isEmpty(input)) return null;
			int[] results = null;
			final String[] v = input.split("x");
			if(v != null)
			{
				results = new int[v.length];
				for(int i = 0; i < v.length; i++)
				{
					try
					{
						results[i] = Integer.parseInt(v[i]);
					}
					catch(NumberFormatException e)
					{
						e.printStackTrace();
					}
				}
			}
			return results;
		}

		@Override
		public String toString()
		{
			return "{name='" + name + '\'' +
				", type='" + type + '\'' +
				", minSize='" + minSize + '\'' +
				", maxSize='" + maxSize + '\'' +
				", alignment='" + alignment + '\'' +
				", blockSize='" + blockSize + '\'' +
				", blocksPerSecond='" + blocksPerSecond + '\'' +
				", bitrate='" + bitrate + '\'' +
				'}';
		}
	}

	public static class EncoderInfo extends CodecInfo
	{
	}

	public static class DecoderInfo extends CodecInfo
	{
	}

}
