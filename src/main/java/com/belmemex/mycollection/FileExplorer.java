/*
 * Lets the user browse the device's files, starting at the root "/", and hands one chosen file
 * back to the activity that started it. Each getDir call rebuilds both the path list and the rows
 * shown, in the same order, so a tapped row's position picks its file from path. Tapping a
 * readable directory lists it again through getDir. Tapping a file returns its full path and
 * closes the screen.
 */
package com.belmemex.mycollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileExplorer  extends Activity {
	 
	/**
	 * Holds one full path per row shown, in row order, and is replaced on every getDir call.
	 */
	private List<String> path = null;
	private TextView myPath;
    private ListView explorerlist; 
    private String root="/";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_explorer);
		
		myPath = (TextView)findViewById(R.id.path);
        
    	getDir(root);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	private void getDir(String dirPath) {	  
		myPath.setText("Location: " + dirPath);             
		
		path = new ArrayList<String>();  
	    File f = new File(dirPath);  
	   
	    File[] files = f.listFiles(); 
	   
	    ArrayList<HashMap<String, String>> mylistfinal = new ArrayList<HashMap<String, String>>();
	    
	    // Any directory other than the root gets two leading rows: "../", which jumps to the root
	    // rather than one level up, and then the parent itself. For example, in /sdcard/DCIM these
	    // lead to "/" and "/sdcard".
	    if(!dirPath.equals(root)) {
	    	path.add(root); 
	    	
	           HashMap<String, String> map = new HashMap<String, String>();
	           
	           map.put("file", "../");  
	           map.put("file1", "../");  
	           mylistfinal.add(map);

	          path.add(f.getParent());  
        	   HashMap<String, String> map1 = new HashMap<String, String>();
	           map1.put("file", f.getParent()); 
	           map1.put("file1", f.getParent()); 
	          
	           mylistfinal.add(map1);
	    	}
    
	    // listFiles gives null for a directory that cannot be listed, which then shows no entries.
	    for(int i=0; files != null && i < files.length; i++) {  
	    	HashMap<String, String> map = new HashMap<String, String>();
	    	
	    	File file = files[i];  
	    	path.add(file.getPath());  
	        // Directory names get a trailing "/" only in the shown text; the path kept for the row
	        // has none.
	        if(file.isDirectory()){  
	        	  
	            	map.put("file", file.getName()+"/");   
	            	map.put("file1", file.getName()+"/");   
	        	    mylistfinal.add(map);
            	}    	        
	        	else{ 
	        		map.put("file", file.getName());   
	        		map.put("file1", file.getName());   
	        		mylistfinal.add(map);
	        }
        }
  
       // Both keys bind to the same rowtext view, and both hold the same name.
       SimpleAdapter mAdapter = new SimpleAdapter(
                FileExplorer.this,
                mylistfinal,
                R.layout.explorerrow, 
                new String[] { "file", "file1" }, 
                new int[] {R.id.rowtext, R.id.rowtext}
        );
               
        explorerlist = (ListView) findViewById(R.id.explorerlist);
        explorerlist.setAdapter(mAdapter);
                   
               explorerlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                           @Override
                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
                                  File file = new File(path.get(position));
                                  
                                  if (file.isDirectory()){
                                       // A directory that cannot be read is ignored when tapped,
                                       // and the current listing stays.
                                       if(file.canRead())
                                                        getDir(path.get(position));             
                                  
                                  }else{
                                	  //Return the selected file
                                	  Intent intent = new Intent();
                                	  // AddNewCategory reads this extra in onActivityResult for
                                	  // its request code 123 and accepts only .jpg, .png or .bmp
                                	  // paths.
                                	  intent.putExtra(MyShoes.EXTRA_MESSAGE_SHOES, file.getPath());
                                	  setResult(RESULT_OK,intent);
                                	  finish();
                                  }         
                           }
                 });
	}
	
}
