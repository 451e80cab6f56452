package util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of names kept in a text file, one name a line.
 */
public class ListStore {

	private final File file;
	private final List<String> values = new CopyOnWriteArrayList<String>();
	
	public ListStore(File file){
		this.file = file;
	}
	
	/**
	 * Reads the file; a missing file gives an empty list.
	 */
	public void load(){
		values.clear();
		if(file.exists()){
			try {
				for(String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)){
					if(!line.isEmpty()) values.add(line);
				}
			} catch (IOException e) {
				System.out.println("Could not read " + file + ": " + e);
			}
		}
	}
	
	public void save(){
		try {
			Files.write(file.toPath(), values, StandardCharsets.UTF_8);
		} catch (IOException e) {
			System.out.println("Could not write " + file + ": " + e);
		}
	}
	
	public void add(String value){
		values.add(value);
	}
	
	public void remove(String value){
		values.remove(value);
	}
	
	public boolean contains(String value){
		return values.contains(value);
	}
	
	public int count(){
		return values.size();
	}
}
