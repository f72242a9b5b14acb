//Stand-in for the server API: the top-level keys of a YAML file, read and written with snakeyaml,
//over defaults that a get falls back to.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults;
	private final String header;
	private boolean copyDefaults;
	private boolean copyHeader;
	
	public FileConfiguration(File file, InputStream defaults) {
		String text = "";
		try {
			if (file.exists()) text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (IOException e) {throw new RuntimeException(e);}
		Map<String, Object> values = new Yaml().load(text);
		if (values != null) this.values.putAll(values);
		this.defaults = new Yaml().load(defaults);
		//The header is the file's leading # lines.
		Matcher m = Pattern.compile("(#.*\n)*").matcher(text);
		m.lookingAt();
		header = m.group();
	}
	
	/**
	 * Keys are whole top-level names; Bukkit reads dots as paths.
	 */
	private Object get(String key) {return values.containsKey(key) ? values.get(key) : defaults.get(key);}
	
	public String getString(String key) {return get(key) == null ? null : get(key).toString();}
	
	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<String>();
		// A missing list throws here; Bukkit gives an empty one.
		for (Object value : (List<?>) get(key))
			list.add(String.valueOf(value));
		return list;
	}
	
	public boolean contains(String key) {return get(key) != null;}
	
	public void set(String key, Object value) {values.put(key, value);}
	
	/**
	 * Writes the header while copyHeader is on, then the keys, with the defaults that the file
	 * lacks while copyDefaults is on.
	 */
	public void save(File file) throws IOException {
		Map<String, Object> keys = new LinkedHashMap<String, Object>();
		if (copyDefaults) keys.putAll(defaults);
		keys.putAll(values);
		Files.write(file.toPath(), ((copyHeader ? header : "") + new Yaml().dump(keys)).getBytes("UTF-8"));
	}
	
	public Options options() {return new Options();}
	
	public class Options {
		public void copyDefaults(boolean value) {copyDefaults = value;}
		
		public void copyHeader(boolean value) {copyHeader = value;}
	}
}
