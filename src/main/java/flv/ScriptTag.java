/*
 * Script-data tag whose body is two AMF values: a name string and an arbitrary value. The stream
 * constructor lets FlvTag read the header and body, then decodes the body into name and value. For
 * tags built without reading, buildBody encodes those two fields back into a body. equals,
 * hashCode and clone extend the base versions with these two fields.
 */
package flv;

import app.frame.PushbackFrameStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import amf.AmfDecoder;
import amf.AmfString;
import amf.AmfValue;

public class ScriptTag extends FlvTag {
	public ScriptTag(PushbackFrameStream st) throws IOException, FlvException {
		super(st);
		// Runs after super(st), so bodyBytes already holds the full payload; this tag type has no
		// extra header bytes.
		readScriptData();
	}
	public String name;

	public AmfValue value;

	@Override
	public byte[] buildBody() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataOutputStream ds = new DataOutputStream(os);
		try {
			ds.write(new AmfString(name).toBytes());
			ds.write(value.toBytes());
		} catch (IOException e) {
		} // swallow unreachable
		return os.toByteArray();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (!(obj instanceof ScriptTag)) {
			return false;
		}
		ScriptTag other = (ScriptTag) obj;
		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	public final void readScriptData() throws IOException {
		DataInputStream ds = null;
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(this.bodyBytes);
			ds = new DataInputStream(is);
			// the body holds a name string followed by its value
			name = ((AmfString) AmfDecoder.decode(ds)).getValue();
			value = AmfDecoder.decode(ds);
		} finally {
			if (ds != null) {
				ds.close();
			}
		} // try{...}finally
	} // readScriptData

	@Override
	public ScriptTag clone() {
		ScriptTag c = (ScriptTag) super.clone(); // clone super class
		// value is cloned so the copy does not share it with the original; name is a String and
		// needs no copy.
		c.value = value.clone();
		return c;
	}

	@Override
	public byte getType() {
		// 18 is the script-data tag type; FlvReader also maps a leading 'D' type byte to it.
		return 18;
	}

	public AmfValue getValue() {
		return value;
	}

	public String getName() {
		return name;
	} // name for ScriptData
} // class ScriptTag
