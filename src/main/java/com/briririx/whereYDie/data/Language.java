/*
 * Keeps UI text in a plain key=value file in the plugin data folder. createLangFile writes English
 * defaults when the file is absent, then parses it into the static Word map that the command and
 * data code look up. It has to run before any lookup, otherwise Word is empty and get returns
 * null.
 */
package com.briririx.whereYDie.data;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class Language {
	File fileFolder;
	
	public static Map<String, String> Word = new HashMap<String, String>();
	
	public void createLangFile(File fileFolder) {
		this.fileFolder = fileFolder;
		
		File langFile = new File(this.fileFolder, File.separator + "language.txt");
		if (!langFile.exists()) {
			// The default keys written here are the same keys that the other classes look up in
			// Word.
			try (PrintStream out = new PrintStream(new FileOutputStream(langFile, true))) {
				out.printf("#CHANGE ONLY RIGHT SIDE\n");
				out.printf("Deathposition=Death position\n");
				out.printf("Deathby=Death by\n");
			
				out.printf("Player=Player\n");
				out.printf("Notexist=does not exist\n");
				out.printf("Notpermission=You don`t have permission to do that!\n");
				
			} catch (FileNotFoundException e) {}
		}
		Word = getWords();
	}
	
	private Map<String, String> getWords() {
		String data = "";
		Map<String, String> words = new HashMap<String, String>();
		try {
			data = new String(Files.readAllBytes(Paths.get(fileFolder + "/language.txt")));
			String[] lines = data.split("\r?\n");
			for (int i = 0; i <lines.length; i++) {
				// Splits on the first '=' only, so a value may itself contain '='; for example
				// "Deathby=Death by" maps Deathby to "Death by". Lines starting with # or lacking
				// '=' are skipped, and a repeated key keeps its last value.
				if (lines[i].indexOf("=") >= 0 && !lines[i].startsWith("#")) {
					String key = lines[i].substring(0, lines[i].indexOf("="));
					String value = lines[i].substring(lines[i].indexOf("=")+1);
					words.put(key, value);
				}
			}
		} catch (IOException e) {
			// On a read failure Word becomes null rather than an empty map.
			return null;
		}
		return words;
	}

}
