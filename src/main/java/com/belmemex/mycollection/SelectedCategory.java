/*
 * Shows the items of one collection category in a two-column grid and lets the user open, add,
 * rename or delete them. onCreate splits the incoming "position|name|fileid" message into the
 * three Category fields that every later method reads. onStart rebuilds mylist from a raw XML
 * header plus the private file "category<fileid>", or, for position -1, from "favouriteslist" with
 * each entry resolved through its own category file, and then pads the grid with blank cells after
 * a delay. Grid taps start AddNewItem with a pipe-joined message. Rename and delete rewrite
 * "settingsmaincategories", and delete also removes the icon, item images, category file and
 * matching favourites.
 */
package com.belmemex.mycollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SelectedCategory extends Activity {
	/**
	 * Line index of this category in "settingsmaincategories". "-1" switches the screen to
	 * favourites, and "-1" or "-2" hides the rename and delete icons. It stays "" if the incoming
	 * message has no pipe.
	 */
	private String Category_Position = "";
	/**
	 * Extra keys sent to AddNewItem. The first carries the pipe-joined item message; the second
	 * carries a flag that is "fav", "" for a new item, or the item's line index.
	 */
	public static final String EXTRA_MESSAGE_SHOES_SelCat = "com.belmemex.myshoes.MESSAGESHOESSelCat";
	public static final String EXTRA_MESSAGE_SHOES_SelCatFlag = "com.belmemex.myshoes.MESSAGESHOESSelCatFlag";
	/**
	 * Category name, shown as the title and matched against the first field of a
	 * "settingsmaincategories" line.
	 */
	private String Category_ID="";
	/**
	 * Suffix of this category's item file "category<id>", and the value compared with the third
	 * field of favourites lines.
	 */
	private String Category_Filename_id="";
	/**
	 * Number of cells already in mylist, which FixMyGrid uses to count rows and keep the total
	 * even. The normal reader starts it at 1 to count one header cell ahead of the file items; the
	 * favourites reader starts it at 0.
	 */
	private int cells = 1;
	private ProgressDialog dialogwait1;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_category);
				
		//ads
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The ad view is made visible only once an ad has loaded, and is removed from the layout
		// when loading fails.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(int error) {
				mAdView.setVisibility(View.GONE);
			}
		});
		
		Intent intent = getIntent();
		String message = intent.getStringExtra(MyShoes.EXTRA_MESSAGE_SHOES);
		// The message is "position|name|fileid", and split takes a regex, so the pipe must be
		// escaped. A message with fewer parts throws inside the try, keeping the fields set so far
		// and leaving the rest at "".
		if (message.contains("|")){
			String[] messagear = message.split("\\|");
			try{
				Category_Position = messagear[0];
				Category_ID = messagear[1];
				Category_Filename_id = messagear[2];
			}catch (Exception e){
			}
			TextView txtLogo = (TextView) findViewById(R.id.txtLogo);
			txtLogo.setText(Category_ID);
		}
		//remove and edit name
		ImageView imgChangeCatName=(ImageView) findViewById(R.id.imgChangeCatName);
		// getIdentifier looks the icon up by name among the raw resources at run time.
		imgChangeCatName.setImageResource(getResources().getIdentifier("editname", "raw", getPackageName()));
		// The favourites (-1) and -2 screens get no rename action; the icon is only hidden.
		if (!Category_Position.equals("-1") && !Category_Position.equals("-2")){
		imgChangeCatName.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				try{
					AlertDialog.Builder alert = new AlertDialog.Builder(SelectedCategory.this);  
					final EditText input = new EditText(getApplicationContext());
					alert.setTitle("Change Category Name");
					// Names are capped at 15 characters by a length filter on the input box.
					int maxLength = 15;
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(maxLength);
					input.setFilters(FilterArray);
					alert.setView(input);
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										String value = input.getText().toString();
										// Blank or whitespace-only names are ignored and the
										// dialog simply closes. Otherwise the settings file is
										// rewritten and the activity finishes, so this screen's
										// title is never updated in place.
										if (!value.trim().equals("")){
											ChangeCategoryName(value);
											finish();
										}
									}
					});
					alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert.show();
				}catch(Exception exp){  
					// The exception message is appended directly after the error text.
					AlertDialog alertDialog = new AlertDialog.Builder(SelectedCategory.this).create();  
					alertDialog.setTitle("Error");
					alertDialog.setMessage("Could not change the name of the item.Please try closing and restarting the application." + exp.getMessage());  
					alertDialog.show(); 
				}
			}
			});
		}else{
			imgChangeCatName.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Returns true without adding any items, so the options menu has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs again each time the activity returns to the foreground, so the list is
		// rebuilt from the files and changes made in AddNewItem appear.
		mylist = new ArrayList<HashMap<String,String>>();
		// Outside favourites, the cells from the raw XML come first. For each PERSON element, its
		// first two DOM child nodes (text nodes included) give the label and the name of a raw
		// resource, which is turned into a resource id stored as text. The click handler treats
		// grid position 0 as the new-item cell.
		if (!Category_Position.equals("-1")){
			NodeList nodes = XMLfromRawResource().getElementsByTagName("PERSON");
			for (int i = 0; i < nodes.getLength(); i++) {
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("id", nodes.item(i).getChildNodes().item(0).getTextContent());
				map.put("imageid", Integer.toString(getResources().getIdentifier(nodes.item(i).getChildNodes().item(1).getTextContent(), "raw", getPackageName())));
				mylist.add(map);
			}
		}
		// Favourites come from "favouriteslist", with each entry loaded through its category file;
		// other positions read this category's file. Both readers append to mylist after any
		// header cells and set cells.
		if (Category_Position.equals("-1")){
			//init grid fav
			ReadValueFromFileFav();
		}else{
			//normal grid
			ReadValueFromPersonsFile();
		}

		System.gc();
        // imageid holds either a resource id or a file path as text. SimpleAdapter treats a string
        // that parses as an integer as a resource id and anything else as a URI.
        mAdapter=new SimpleAdapter(this,mylist,R.layout.rowmaincat,
        						new String[] {"id","imageid"},
        						new int[] {R.id.toptextMainCat1,R.id.imgMainCat});
        // mygrid is kept in a field so the delayed task and FixMyGrid can reach it.
        this.mygrid=(GridView)findViewById(R.id.list);
        mygrid.setAdapter(mAdapter);
        
    	 //padding delay
   	     int delay = 500;   // delay
		 // Dismissed after the delay once padding is done, even if padding threw.
		 dialogwait1 = ProgressDialog.show(this, "Loading", "Please wait...", true);
		 // Posted to the grid so that padding reads the views and changes the list on the UI thread.
   	     mygrid.postDelayed(new Runnable() {
   	             
   	    @Override
        public void run() {
   	    	try{
   	            // FixMyGrid appends blank maps to mylist, and a new adapter is set so the grid
   	            // shows them.
   	            FixMyGrid();
   	            mAdapter=new SimpleAdapter(getApplicationContext(),mylist,R.layout.rowmaincat,
						new String[] {"id","imageid"},
						new int[] {R.id.toptextMainCat1,R.id.imgMainCat});
   	            runOnUiThread(new Runnable() {
   	                @Override
   	                public void run() {
   	                	mygrid.setAdapter(mAdapter);
   	                }
   	            });
   	    	}catch(Exception exm){}
			dialogwait1.dismiss();
	    }
   	         
   	   }, delay);

        // Blank padding cells have empty text and are ignored in both modes.
        mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
            	// In favourites, the grid position equals the line index in "favouriteslist".
            	// GetFavoritesByPos returns "itemline|categoryfile" for that line, or "|" when no
            	// line matched. For example, position 2 with line "Boots|3|7" sends "2|3|7" with
            	// flag "fav".
            	if (Category_Position.equals("-1")){
            		//open from fav
            		TextView toptestview = (TextView)view.findViewById(R.id.toptextMainCat1);
    				if (!toptestview.getText().toString().trim().equals("")){
    					Intent newActivity1 = new Intent(getApplicationContext(), AddNewItem.class);
    					String getFavbyid = GetFavoritesByPos(pos);
    					if (!getFavbyid.equals("|")){
    						String message = String.valueOf(pos) + "|" + getFavbyid;
    						newActivity1.putExtra(EXTRA_MESSAGE_SHOES_SelCat, message);
    						newActivity1.putExtra(EXTRA_MESSAGE_SHOES_SelCatFlag, "fav");
    						startActivity(newActivity1);
    					}
    				}
            	}else{
            		// Position 0 is the new-item cell; it forwards the category message unchanged
            		// with an empty flag. Any other position p maps to line p-1 of the category
            		// file, sent both in the message (for example p=4 gives "3|name|fileid") and
            		// as the flag.
            		if (pos==0){//new item
            			Intent newActivity1 = new Intent(getApplicationContext(), AddNewItem.class);
            			String message = Category_Position + "|" + Category_ID + "|" + Category_Filename_id;
            			newActivity1.putExtra(EXTRA_MESSAGE_SHOES_SelCat, message);
            			newActivity1.putExtra(EXTRA_MESSAGE_SHOES_SelCatFlag, "");
            			startActivity(newActivity1);
            		}else{
            			TextView toptestview = (TextView)view.findViewById(R.id.toptextMainCat1);
            			if (!toptestview.getText().toString().trim().equals("")){
	            			Intent newActivity1 = new Intent(getApplicationContext(), AddNewItem.class);
		                	String message = String.valueOf(pos-1) + "|" + Category_ID + "|" + Category_Filename_id;
		                	newActivity1.putExtra(EXTRA_MESSAGE_SHOES_SelCat, message);
		                	newActivity1.putExtra(EXTRA_MESSAGE_SHOES_SelCatFlag, String.valueOf(pos-1));
		                	startActivity(newActivity1);
            			}
            		}
            	}
            }
        });
        //remove category
        ImageView imgDeleteFile=(ImageView) findViewById(R.id.imgdeletecat);
        imgDeleteFile.setImageResource(getResources().getIdentifier("delete", "raw", getPackageName()));
        // Same rule as rename: the favourites and -2 screens hide the delete icon.
        if (!Category_Position.equals("-1") && !Category_Position.equals("-2")){
        	imgDeleteFile.setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View v) {
					try{			
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the Yes button acts; No and dismissing the dialog do
								// nothing.
								switch (which){
					        	case DialogInterface.BUTTON_POSITIVE:
					        		RemoveThisCategory();
					        		finish();
					        		break;
								}
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(SelectedCategory.this);
						builder.setTitle("Remove category");
						builder.setMessage("Are you sure you want to delete this Category?If you delete this category all items in this category will be also be deleted!").setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();
					}catch(Exception exp){  
						AlertDialog alertDialog = new AlertDialog.Builder(SelectedCategory.this).create();  
						alertDialog.setTitle("Error");
						alertDialog.setMessage("Could not remove the item.Please try closing and restarting the application." + exp.getMessage());  
						alertDialog.show(); 
					}
				}
        	});
        }else{
        	imgDeleteFile.setVisibility(View.INVISIBLE);
        }
        
        //background colour
        GridView mygrid=(GridView)findViewById(R.id.list);
        // The local variable re-finds the same GridView held in the field. The background colour
        // string must be a decimal integer, since Integer.valueOf throws otherwise.
        mygrid.setBackgroundColor(Integer.valueOf(MyShoes.EXTRA_MESSAGE_SHOES_BGCol));
	}
	private SimpleAdapter mAdapter;
	private GridView mygrid;
	private ArrayList<HashMap<String,String>> mylist = new ArrayList<HashMap<String,String>>();
	/**
	 * Appends one cell per line of "category<fileid>" that holds a pipe. The text before the first
	 * pipe becomes the label, and the text up to the second pipe names an image file in the app's
	 * files directory. For example, "Red boots|img12.jpg|..." gives label "Red boots" and path
	 * filesDir/img12.jpg. cells starts at 1 and grows by one per item.
	 */
	public void ReadValueFromPersonsFile(){
		String FILENAME = "category" + Category_Filename_id;
		cells = 1;
		// A missing file or a read error is caught silently, keeping any cells already added.
		try{
			//reading begin
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		    String temp = "";
		    // Reading stops at end of file, at a line reading "null", or at the first empty line,
		    // so anything after an empty line is never shown. Lines without a pipe are skipped
		    // without stopping the read.
		    while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null") && !temp.equals("")){
	    		if (temp.contains("|")){
	    			String id = "";
	    			String filename = "";
		    		int flag = 0;
		    		// A character-by-character split: flag 0 collects the label, flag 1 collects
		    		// the file name, and the second pipe ends the scan.
		    		for (int i=0;i<temp.length();i++){
		    			if (flag == 0){
		    				if (temp.charAt(i) != '|'){
		    					id = id + temp.charAt(i);
		    				}else{
		    					flag = 1;
		    				}
		    			}else{
		    				if (temp.charAt(i) != '|'){
		    					filename = filename + temp.charAt(i);
		    				}else{
		    					break;
		    				}
		    			}
		    		}
		    		HashMap<String,String> map = new HashMap<String,String>();
					map.put("id", id);
					map.put("imageid", getApplicationContext().getFilesDir() + "/" + filename);
					mylist.add(map);
					cells++;
	        	}
		    }
		    inputStreamReader.close();
		    inputStream.close();
		    // reading finished
	    }catch(Exception ex){}
	}
	/**
	 * Each favourites line is "label|itemline|categoryfile". The second and third fields are
	 * passed to LoadItemFav, which adds the cell. cells starts at 0 because there is no header
	 * cell here.
	 */
	public void ReadValueFromFileFav(){
		String FILENAME = "favouriteslist";
		cells = 0;
		try{
			//reading begin
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		    String temp = "";
		    while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null") && !temp.equals("")){
	    		if (temp.contains("|")){
	    			String id = "";
	    			String filename = "";
	    			String category = "";
		    		int flag = 0;
		    		// Same split as above, extended to three fields; a third pipe sets flag 3,
		    		// after which the rest of the line is ignored.
		    		for (int i=0;i<temp.length();i++){
		    			if (flag == 0){
		    				if (temp.charAt(i) != '|'){
		    					id = id + temp.charAt(i);
		    				}else{
		    					flag = 1;
		    				}
		    			}else if(flag == 1){
		    				if (temp.charAt(i) != '|'){
		    					filename = filename + temp.charAt(i);
		    				}else{
		    					flag = 2;
		    				}
		    			}else if(flag == 2){
		    				if (temp.charAt(i) != '|'){
		    					category = category + temp.charAt(i);
		    				}else{
		    					flag = 3;
		    				}
		    			}
		    		}
		    		LoadItemFav(filename,category);
	        	}
		    }
		    inputStreamReader.close();
		    inputStream.close();
		    // reading finished
	    }catch(Exception ex){}
	}
	/**
	 * Returns "itemline|categoryfile" from the line at the given index of "favouriteslist". The
	 * index counts every line read, with or without a pipe. If no such line exists, the line at
	 * that index has no pipe, or reading fails, both parts stay "" and the result is "|", which
	 * the caller treats as no match.
	 */
	private String GetFavoritesByPos(int position){
		String FILENAME = "favouriteslist";
		String temp = "";
		String id = "";
 		String filename = "";
 		String category = "";
 		try{
			//reading begin
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		    int positioncur=0;
		    while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null") && !temp.equals("")){
		    	if (positioncur==position){
		    		if (temp.contains("|")){
			    		int flag = 0;
			    		for (int i=0;i<temp.length();i++){
			    			if (flag == 0){
			    				if (temp.charAt(i) != '|'){
			    					id = id + temp.charAt(i);
			    				}else{
			    					flag = 1;
			    				}
			    			}else if(flag == 1){
			    				if (temp.charAt(i) != '|'){
			    					filename = filename + temp.charAt(i);
			    				}else{
			    					flag = 2;
			    				}
			    			}else if(flag == 2){
			    				if (temp.charAt(i) != '|'){
			    					category = category + temp.charAt(i);
			    				}else{
			    					flag = 3;
			    				}
			    			}
			    		}
			    		break;
		        	}
		    	}
		    	positioncur++;
		    }
		    inputStreamReader.close();
		    inputStream.close();
		    // reading finished
	    }catch(Exception ex){}
	    return filename + "|" + category;
	}
	/**
	 * Finds line itemnum (zero-based) of "category<catnum>" and splits it into seven pipe fields:
	 * label, image file, four text fields and a colour. It writes these into views looked up by id
	 * and selects the spinner entry whose text equals the colour, then adds one grid cell from the
	 * label and image file.
	 */
	private void LoadItemFav(String itemnum,String catnum){
		String FILENAME = "category" + catnum;
		String temp = "";
		String id = "";
 		String filename = "";
 		try{
			//reading begin
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		    int position=0;
		    while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null") && !temp.equals("")){
		    	// Integer.valueOf throws for a non-numeric item field, which ends the read through
		    	// the catch below.
		    	if (position==Integer.valueOf(itemnum)){
		    		if (temp.contains("|")){
		    			String addnewsubcategory="";
		    			String addnewbrand_edit="";
		    			String addnewlocation="";
		    			String addnewcomments="";
		    			String addnewcolor="";
			    		int flag = 0;
			    		for (int i=0;i<temp.length();i++){
			    			if (flag == 0){
			    				if (temp.charAt(i) != '|'){
			    					id = id + temp.charAt(i);
			    				}else{
			    					flag = 1;
			    				}
			    			}else if(flag == 1){
			    				if (temp.charAt(i) != '|'){
			    					filename = filename + temp.charAt(i);
			    				}else{
			    					flag = 2;
			    				}
			    			}else if(flag == 2){
			    				if (temp.charAt(i) != '|'){
			    					addnewsubcategory = addnewsubcategory + temp.charAt(i);
			    				}else{
			    					flag = 3;
			    				}
			    			}else if(flag == 3){
			    				if (temp.charAt(i) != '|'){
			    					addnewbrand_edit = addnewbrand_edit + temp.charAt(i);
			    				}else{
			    					flag = 4;
			    				}
			    			}else if(flag == 4){
			    				if (temp.charAt(i) != '|'){
			    					addnewlocation = addnewlocation + temp.charAt(i);
			    				}else{
			    					flag = 5;
			    				}
			    			}else if(flag == 5){
			    				if (temp.charAt(i) != '|'){
			    					addnewcomments = addnewcomments + temp.charAt(i);
			    				}else{
			    					flag = 6;
			    				}
			    			}else if(flag == 6){
			    				if (temp.charAt(i) != '|'){
			    					addnewcolor = addnewcolor + temp.charAt(i);
			    				}else{
			    					break;
			    				}
			    			}
			    		}
			    		//load into texts
			        	EditText txtItemName = (EditText) findViewById(R.id.newperson_edit);
		        		txtItemName.setText(id); 
			    			
						TextView addnewsubcategory_edit = (TextView) findViewById(R.id.addnewsubcategory_edit);
						addnewsubcategory_edit.setText(addnewsubcategory);
							
						TextView txtaddnewbrand_edit = (TextView) findViewById(R.id.txtaddnewbrand_edit);
						txtaddnewbrand_edit.setText(addnewbrand_edit);
							
						TextView txtaddnewlocation_edit = (TextView) findViewById(R.id.txtaddnewlocation_edit);
						txtaddnewlocation_edit.setText(addnewlocation);
							
						TextView txtaddnewcomments_edit = (TextView) findViewById(R.id.txtaddnewcomments_edit);
						txtaddnewcomments_edit.setText(addnewcomments);
							
						int positiontemp;
					    // Spinner entries are compared with the stored colour through toString;
					    // when nothing matches, the selection stays as it was.
					    for (positiontemp=0; positiontemp < ((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).getCount();positiontemp++){
					    	if (((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).getItemAtPosition(positiontemp).toString().equals(addnewcolor)){
					    		((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).setSelection(positiontemp);
					    		break;
					    	}
					    }
		        	}
		    		break;
		    	}
		    	position++;
		    }
		    inputStreamReader.close();
		    inputStream.close();
		    // reading finished
	    }catch(Exception ex){}
 		// The cell is added after the try whatever happened, so every call adds exactly one cell.
 		// It uses any label and file name parsed before a failure, and "" otherwise.
 		HashMap<String,String> map = new HashMap<String,String>();
		map.put("id", id);
		map.put("imageid", getApplicationContext().getFilesDir() + "/" + filename);
		mylist.add(map);
		cells++;
	}
	/**
	 * Parses the raw resource selectedcategory into a DOM Document. A parser, structure or I/O
	 * error shows a toast and returns null.
	 */
	private Document XMLfromRawResource() {
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream inputstream = getResources().openRawResource(R.raw.selectedcategory);
            InputSource is = new InputSource();
            is.setByteStream(inputstream);
            doc = db.parse(is);
            inputstream.close();
        } 
        catch (ParserConfigurationException e) {
        	Toast.makeText(this, "ERROR:XML parse", Toast.LENGTH_LONG).show();
        } 
        catch (SAXException e) {
        	Toast.makeText(this, "ERROR:structure", Toast.LENGTH_LONG).show();
        } 
        catch (IOException e) {
        	Toast.makeText(this, "ERROR:I/O", Toast.LENGTH_LONG).show();
        }
        return doc;
    }
	/**
	 * Removes this category's line from "settingsmaincategories", then deletes its icon, item
	 * images, item file and favourites, all while a progress dialog is shown.
	 */
	private void RemoveThisCategory(){
		final ProgressDialog dialogwait = ProgressDialog.show(this, "Removing", "Please wait...", true);
		String temp = "";
    	String FILENAME = "settingsmaincategories";
    	//remove from list
    	String finaltemp = "";
    	String newimagetodelete = "";
		try{
			//reading begin
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
		    int position=0;
		    while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null")){
		    	if (temp.contains("|")){
			    	String[] stringtemps = temp.split("\\|");
			    	// A line is dropped only when its name equals Category_ID and its index equals
			    	// Category_Position, so a same-named category elsewhere is kept. The dropped
			    	// line's second field names the icon file to delete. position counts every
			    	// line, but lines without a pipe are not copied back.
			    	if (stringtemps[0].equals(Category_ID) && position==Integer.parseInt(Category_Position)){
			    		newimagetodelete = stringtemps[1];
			    	}else{
			    		//save to temp for saving into file
			    		finaltemp = finaltemp + temp + "\n";
			    	}
		    	}
		    	position++;
		    }
		    inputcStreamReader.close();
	    }catch(Exception ex){
	    }
		// The kept lines replace the whole file; if reading failed partway, only the lines
		// gathered before the failure are written.
		try{
			//writing
		    FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut);
		    osw.write(finaltemp);
		    osw.flush();
		    osw.close();
	    }catch(Exception ex){
	    	Toast.makeText(this, "Error detected:" + ex.getMessage(), Toast.LENGTH_LONG).show();
	    }
		//remove icon
		try{
			File filetodel = new File(getApplicationContext().getFilesDir() + "/" + newimagetodelete);
			filetodel.delete();
		 }catch(Exception ex){ 
			 Toast.makeText(this, "Error detected." + ex.getMessage(), Toast.LENGTH_LONG).show();
		 }
		//delete photos
		try{
			// Item images are removed before the category file below is deleted, because
			// RemoveAllImagesOfItems finds them by reading that file.
			RemoveAllImagesOfItems();
		 }catch(Exception exv){
	    	Toast.makeText(this, "Error detected." + exv.getMessage(), Toast.LENGTH_LONG).show();
	     }
		//remove file
		try{
			File filetodel = new File(getApplicationContext().getFilesDir() + "/category" + Category_Filename_id);
			filetodel.delete();
		}catch(Exception ex){ 
			 Toast.makeText(this, "Error detected." + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
		//remove fav
		RemoveAllFavsForCat(Category_ID);
		dialogwait.dismiss();
	}
	/**
	 * Rewrites "favouriteslist", keeping only lines whose third field differs from
	 * Category_Filename_id, so favourites that point into the deleted category file disappear.
	 */
	private void RemoveAllFavsForCat(String categoryid){
		String temp = "";
		String FILENAME = "favouriteslist";
		//remove from list
    	String finaltemp = "";
    	try{
			//reading begin
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
		    while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null") && !temp.equals("")){
		    	String[] stringtemps = temp.split("\\|");
		    	if (!stringtemps[2].equals(Category_Filename_id)){
		    		//save to temp for saving into file
		    		finaltemp = finaltemp + temp + "\n";
		    	}
		    }
		    inputcStreamReader.close();
	    }catch(Exception ex){
	    }
		try{
			//writing
		    FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut);
		    osw.write(finaltemp);
		    osw.flush();
		    osw.close();
	    	}catch(Exception ex){
	    		Toast.makeText(this, "Error detected:Fav3." + ex.getMessage(), Toast.LENGTH_LONG).show();
	    	}
	}
	/**
	 * Deletes the image file named in the second pipe field of each line of "category<fileid>",
	 * using the same parsing and stop rules as ReadValueFromPersonsFile. A failed delete of one
	 * file is ignored and the loop goes on.
	 */
	public void RemoveAllImagesOfItems(){
		String temp = "";
		String FILENAME = "category" + Category_Filename_id;
		try{
			//reading begin
			InputStream inputStream = openFileInput(FILENAME);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null") && !temp.equals("")){
				if (temp.contains("|")){
					String id = "";
					String filename = "";
					int flag = 0;
					for (int i=0;i<temp.length();i++){
						if (flag == 0){
							if (temp.charAt(i) != '|'){
								id = id + temp.charAt(i);
							}else{
								flag = 1;
							}
						}else{
							if (temp.charAt(i) != '|'){
								filename = filename + temp.charAt(i);
							}else{
								break;
							}
						}
					}
					//delete image file
					try{
						File filetodel = new File(getApplicationContext().getFilesDir() + "/" + filename);
						filetodel.delete();
					}catch(Exception exview){
					}
				}
			}
		    inputStreamReader.close();
		    inputStream.close();
		    // reading finished
		}catch(Exception exm){}
	}
	/**
	 * Replaces the line that matches both Category_ID and Category_Position with "newname|icon",
	 * where icon is that line's second field. For example, "Shoes|icon5.png" at the matching index
	 * becomes "Boots|icon5.png". Fields after the second on that line are dropped, and lines
	 * without a pipe are not written back.
	 */
	private void ChangeCategoryName(String newname){
		String temp = "";
    	String FILENAME = "settingsmaincategories";
    	String finaltemp = "";
		try{
			//reading begin
		    InputStream inputStream = openFileInput(FILENAME);
		    InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
		    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
		    int position=0;
		    while ((temp = bufferedReader.readLine()) != null && temp != "null" && !temp.equals("null") ){
		    	if (temp.contains("|")){
	    			String[] stringtemps = temp.split("\\|");
	    			if (stringtemps[0].equals(Category_ID) && position==Integer.parseInt(Category_Position)){
	    				finaltemp = finaltemp + newname + "|" + stringtemps[1] + "\n";
	    			}else{
	    				finaltemp = finaltemp + temp + "\n";
	    			}
	    		}
		    	position++;
		    }
		    inputcStreamReader.close();
	    }catch(Exception ex){
	    }
		try{
			//writing
		    FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut);
		    osw.write(finaltemp);
		    osw.flush();
		    osw.close();
	    }catch(Exception ex){
	    	Toast.makeText(this, "Error detected:" + ex.getMessage(), Toast.LENGTH_LONG).show();
	    }
	}
	// pads the grid with empty cells so that it fills the visible height
	private void FixMyGrid(){
		// Rows are counted as cells / 2 rounded down for the two-column grid; for example, 3 cells
		// give 1 row.
		int rowcount = cells / 2;
  	    // Needs a laid-out grid, which is why this runs after the 500 ms delay; with no visible
  	    // child the call throws, the caller catches it and no padding is added.
  	    int roheight = mygrid.getChildAt(mygrid.getFirstVisiblePosition()).getHeight();
   	    int gridheight = mygrid.getHeight();
   	    // Each pass adds one blank cell, plus a second one when the count turns odd, until rows
   	    // times row height reaches the grid height; an odd total is then evened. Example: with
   	    // cells 3, row height 200 and grid height 700, cells become 4, 6 and 8 as rows go to 2, 3
   	    // and 4, and 800 ≥ 700 stops the loop.
   	    for (;;){
   	    	// A zero row height or grid height means nothing is laid out yet, so no padding is
   	    	// added.
   	    	if ((rowcount > -1) && (roheight > 0) && (gridheight > 0)){
	   	   	    if ((rowcount * roheight) < gridheight){
			    	    HashMap<String,String> map = new HashMap<String,String>();
					    map.put("id", "");
					    map.put("imageid", "");
					    mylist.add(map);
					    cells++;
					    if (cells % 2 == 1){
						HashMap<String,String> map1 = new HashMap<String,String>();
						map1.put("id", "");
						map1.put("imageid", "");
						mylist.add(map1);
						cells++;
					    }
					    rowcount++;
			    }else{
			    	if (cells % 2 == 1){
					 HashMap<String,String> map = new HashMap<String,String>();
					 map.put("id", "");
					 map.put("imageid", "");
					 mylist.add(map);
					 cells++;
					}
			    	break;
			    }
   	    	}else{
   	    		break;
   	    	}
   	    }
	}

}
