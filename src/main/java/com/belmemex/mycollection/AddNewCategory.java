package com.belmemex.mycollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Screen for adding a category: a name plus an image picked from storage or taken with the camera.
 * On save the image is copied into the app files dir as <N>image<ext>, and "name|<N>image<ext>" is
 * added to settingsmaincategories.
 */
public class AddNewCategory extends Activity {
	/**
	 * Set only after an image passed the size check in onActivityResult. Saving is refused while
	 * this is false.
	 */
	private boolean FileSelected = false;
	/**
	 * Bare name such as tempimage.jpg, .png or .bmp in the app files dir. AddNewPerson takes its
	 * last four characters as the extension.
	 */
	private String FileSelectedName = "";
	private AdView mAdView;
	
    @Override
    public void onStart() {
        super.onStart();
        
        // Change the background colour
        LinearLayout layout_root = (LinearLayout) findViewById(R.id.layout_root);
		// Reapplied on every start, so a change made while this screen was hidden shows on return.
		layout_root.setBackgroundColor(Integer.valueOf(MyShoes.EXTRA_MESSAGE_SHOES_BGCol));
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_category);  

        mAdView = (AdView) findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        
        mAdView.setAdListener(new AdListener() {			
		@Override
	    	public void onAdLoaded() {
		        //Adds are loaded, show the add view
		    	mAdView.setVisibility(View.VISIBLE);
	    	}
		
		@Override
		public void onAdFailedToLoad(int errorcode){
			//Hide the add view if no ads are received
			  mAdView.setVisibility(View.GONE);
		    	}
		});
	
		
		//Initialize the filename selected to false
		FileSelected = false;
		FileSelectedName = "";
		ImageView imgOpenFile = (ImageView)findViewById(R.id.imgOpenFile);
		imgOpenFile.setImageResource(getResources().getIdentifier("openfile", "raw", getPackageName()));
		
		imgOpenFile.setOnClickListener(new View.OnClickListener() {
					
			//Event on click of the view details
			@Override
			public void onClick(View arg0) {
				// Must match STATIC_INTEGER_VALUE in onActivityResult, which treats this code as a
				// file picked in FileExplorer.
				final int STATIC_INTEGER_VALUE = 123;

				Intent newActivity1 = new Intent(getApplicationContext(),com.belmemex.mycollection.FileExplorer.class);
				startActivityForResult(newActivity1, STATIC_INTEGER_VALUE);
			}
		});	
			
		//Button clicked on image handler
		Button imgNewPerson = (Button) findViewById(R.id.imgSaveNewPerson);
		
		imgNewPerson.setOnClickListener(new View.OnClickListener() {
				
			//Event on click of the view details
			@Override
			public void onClick(View v) {
						
				//Ok button clicked define what to do
				EditText newperson = (EditText) findViewById(R.id.newperson_edit);
						
				// "|" separates name and image in the settings file, and each entry is one line,
				// so both are replaced to keep the record parseable. For example " a|b " becomes
				// "a_b".
				String newpersonvalue = newperson.getText().toString().trim().replace("|", "_").replace("\n","-");
						
				//If no value no ok		
				if (newpersonvalue.equals("") ) {	
					TextView tvc = (TextView) findViewById(R.id.txtaddnewpersonmessage);
					tvc.setText(R.string.EmptyNewPersonname);
				}else if (ExistsAlready(newpersonvalue)) {
					//Already exists no ok
					TextView tvc = (TextView) findViewById(R.id.txtaddnewpersonmessage);
					tvc.setText(R.string.ExistsNewPersonname);
				}else if (FileSelected==false) {
					//No image selected no ok
					TextView tvc = (TextView) findViewById(R.id.txtaddnewpersonmessage);
					tvc.setText(R.string.NoImageSelected);
				}else {
					//Text is new value is ok
					//Add to file
					AddNewPerson(newpersonvalue);
					// Reached only after all three checks passed. AddNewPerson reports its own
					// write errors.
					finish();
				}	
		
			}	
		});	
		
		//Default picture
		
		ImageView imgresult  = (ImageView)findViewById(R.id.imgresult);
		imgresult.setImageResource(getResources().getIdentifier("camera", "raw", getPackageName()));				
			
		//Take the view details
		ImageView ImageTakeClick  = (ImageView)findViewById(R.id.imgTakePicture);
		ImageTakeClick.setImageResource(getResources().getIdentifier("camera1", "raw", getPackageName()));	
		
		
		ImageTakeClick.setOnClickListener(new View.OnClickListener() {
			
			//Event on click of the view details
			@Override
			public void onClick(View arg0) {
				try{  
					// Must match REQUEST_CODE in onActivityResult.
					final int REQUEST_CODE = 1337;      
					
					// Throws when no camera app can handle the intent. The dialog reports it
					// instead of letting the screen crash.
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	                startActivityForResult(cameraIntent, REQUEST_CODE);  
	            } catch (Exception ex) {  
	            	AlertDialog alertDialog = new AlertDialog.Builder(AddNewCategory.this).create();				  		
					alertDialog.setTitle("Error");
					alertDialog.setMessage("Could not start camera or camera not found." + ex.getMessage());				
					alertDialog.show();
	            } 
			}});
	}
	
	@Override
    public void onDestroy() {
        Cleanup();
        super.onDestroy();
    }
	
	/**
	 * Only requests garbage collection. No files or views are released here.
	 */
	private void Cleanup(){
		System.gc();
        Runtime.getRuntime().gc();
	}
	      
	 //Response for all activities and in this case for the picture taken           
	  @Override  
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
			System.gc();
           Runtime.getRuntime().gc();
		   boolean shrinkme  =true;
           final int REQUEST_CODE = 1337; 
       
	      final int STATIC_INTEGER_VALUE = 123;
			
          // Any result, including a cancelled one, clears the previous selection, so an image must
          // be chosen again after each return.
          FileSelected = false;
          FileSelectedName = "";
       
          if(requestCode==STATIC_INTEGER_VALUE && resultCode ==RESULT_OK){  
           
	        	 try{
	        		 		 // Extra key set by FileExplorer when a file row is tapped.
	        		 		 String temp = data.getStringExtra(MyShoes.EXTRA_MESSAGE_SHOES);
	        		 		if ((temp.length()>4) && (temp !="")){
	        		 			// Only .jpg, .png and .bmp (any case) are accepted. Other files
	        		 			// leave the selection cleared.
	        		 			if ((temp.substring(temp.length() - 4).toLowerCase().equals(".jpg")) || (temp.substring(temp.length() - 4).toLowerCase().equals(".png")) || (temp.substring(temp.length() - 4).toLowerCase().equals(".bmp")))
					            { 			 		 			
	        		 			
	        		 			try {
									
	        		 				// On success this returns the path of files/tempimage.jpg, a
	        		 				// 400x300 JPEG at quality 60. On failure it returns "" and the
	        		 				// picked file is used as it is.
	        		 				String result = TryToShrinkImage(temp);
	        		 				
	        		 				if ((result != null) && (!(result.equals(null))) && (!(result.equals("")))){
	        		 					temp=result;
	        		 					shrinkme = false;
	        		 				}
	        		 				
								} catch (Exception e) {
									Toast.makeText(this, "Error detected:98."+ e.getMessage(), Toast.LENGTH_LONG).show();
								}
	        		 			
	        		 			try{	
					        		 		// Limit is 31000 bytes. A larger file leaves
					        		 		// FileSelected false, so saving is refused.
					        		 		if (new File(temp).length()>31000){
					        		 			Toast.makeText(this, "Image is too large,please select a smaller(less than 30k).", Toast.LENGTH_LONG).show();					        		 		
					        		 		}else{
					        		 		ImageView imgresult  = (ImageView)findViewById(R.id.imgresult);
					       		 			imgresult.setImageResource(getResources().getIdentifier("camera", "raw", getPackageName()));			       		 			
					       		 			
					       		 			imgresult.setImageURI(Uri.fromFile(new File(temp)));	
					       		 			
					       		 			//The image was not shrunk into the files dir, copy it there
					       		 			if (shrinkme==true){
					       		 				// Copies the unshrunk file into the app files dir
					       		 				// under tempimage plus its extension, for example
					       		 				// tempimage.png.
					       		 				copyFile(new File(temp),"tempimage" + temp.substring(temp.length() - 4).toLowerCase());
					        		 		}      		 			
					       		 			
					       		 			FileSelected = true;
					       		 			// Name relative to the files dir. AddNewPerson
					       		 			// prefixes the dir when no "/" is present.
					       		 			FileSelectedName = "tempimage" + temp.substring(temp.length() - 4).toLowerCase();
					       		 			System.gc();
				        	                Runtime.getRuntime().gc();
					        		 		}
					       		 			
									} catch(FileNotFoundException e) {
										Toast.makeText(this, "Error detected:97."+ e.getMessage(), Toast.LENGTH_LONG).show();
							            e.printStackTrace();
							         } catch(IOException e) {
							        	 Toast.makeText(this, "Error detected:96."+ e.getMessage(), Toast.LENGTH_LONG).show();
							            e.printStackTrace();
							         } catch(Exception e){
							        	 Toast.makeText(this, "Error detected:95."+ e.getMessage(), Toast.LENGTH_LONG).show();
							         }		
				        		}
					            }
	        		 			
		        	 	   	} catch (Exception ex) {  	            	
		        	 		//Show the error on top of the screen
		        	 		//In case anything else happens
		        		   Toast.makeText(this, "Error detected:94."+ ex.getMessage(), Toast.LENGTH_LONG).show();
		        	   	} 
          }
        	 
		// Trail of step markers appended to the generic error toast to show how far decoding got.
		String excep = "";
		if (requestCode==REQUEST_CODE && resultCode ==RESULT_OK) {            
			Bitmap bitmap = null;
			boolean decoded = false;
			try{ 
				excep = excep+"1a";
				// Let's read picked image data - its URI. A camera given no output target returns
				// no URI, only a small picture in the "data" extra, which is then used instead.
				InputStream stream  = data.getData() == null ? null : getContentResolver().openInputStream(data.getData());
				
				excep = excep+"1b";
				
				final BitmapFactory.Options options = new BitmapFactory.Options();
				options.inTempStorage = new byte[16 * 1024];
				
				// Calculate inSampleSize
				excep = excep+"1";
				
				//For the outHeight use value 300 
				options.outHeight = 300;
				//Set the outWidth use value 400
				options.outWidth = 400;
				// Double inSampleSize while half of the scaled width and height stays at least 70.
				int inSampleSize = 1;
				// outWidth and outHeight were set above, not read from the image, so this always
				// ends at 4. Halves 200/150 and 100/75 pass, 50/37 fails.
				while ((options.outWidth / inSampleSize/2) >=70 && (options.outHeight / inSampleSize/2) >=70) {            	
					inSampleSize *= 2;
				}
				
				options.inSampleSize = inSampleSize; 
				
				excep = excep+"2";
				
				//Actual picture
				bitmap = stream == null ? data.getParcelableExtra("data") : BitmapFactory.decodeStream(stream, null, options); 				        		 
				
				if (stream != null) stream.close();
				
				excep = excep+"3";
				decoded = true;
			} catch(FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this, "Error detected:File Not Found."+ e.getMessage(), Toast.LENGTH_LONG).show();
			} catch(IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Error detected:Io."+ e.getMessage(), Toast.LENGTH_LONG).show(); 
			} catch (Exception e2){
				Toast.makeText(this, "Please try selecting an image again.Error detected:Other."+ excep + e2.getMessage(), Toast.LENGTH_LONG).show();
			}  
			
			//Only go on when the picture could be read
			if (decoded) {
				try{
					// Fixed 400x300 regardless of the photo's aspect ratio.
					bitmap = Bitmap.createScaledBitmap(bitmap, 400, 300, false);
					
					excep = excep+"4";
					
					// Same file TryToShrinkImage writes, so a later pick overwrites it.
					FileOutputStream out = new FileOutputStream(this.getApplicationContext().getFilesDir() + "/tempimage.jpg");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
					
					excep = excep+"5";
					
					bitmap.recycle();
					bitmap = null;
					
					out.flush();
					out.close();
					
					File temp1 = new File(this.getApplicationContext().getFilesDir() + "/tempimage.jpg");
					
					excep = excep+"6";
					
					System.gc();
					
					if (temp1.length()>31000){
						Toast.makeText(this, "Image is too large,please select a smaller(less than 30k).", Toast.LENGTH_LONG).show();
					}else{
						
						ImageView imgresult  = (ImageView)findViewById(R.id.imgresult);
						excep = excep+"7";
						imgresult.setImageResource(getResources().getIdentifier("camera", "raw", getPackageName()));
						
						imgresult.setImageURI(Uri.fromFile(new File(this.getApplicationContext().getFilesDir() + "/tempimage.jpg")));	                	              
						
						FileSelected = true;
						FileSelectedName = "tempimage.jpg";
						
						try{
							excep = excep+"8";
							Uri originalUri = data.getData();	
							excep = excep+"9";
							
							// Removes the camera's copy only after the shrunk image was accepted.
							// A failure just asks the user to delete it. A thumbnail has no copy.
							if (originalUri != null) getContentResolver().delete(originalUri, null, null);	
						}catch(Exception ex3){
							Toast.makeText(this, "Cannot delete image from gallery.Please delete it manually."+ ex3.getMessage(), Toast.LENGTH_LONG).show();
						}	
					}
					
					System.gc();
					Runtime.getRuntime().gc();
				} catch (Exception ex2){
					// Returns without calling super, leaving FileSelected false.
					Toast.makeText(this, "Please try selecting an image again.Error detected:Other."+ excep + ex2.getMessage(), Toast.LENGTH_LONG).show();
					return;
				} 
			}
		}
  		               	 
  		  super.onActivityResult(requestCode, resultCode, data);  		    
  	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items.
		return true;
	}
	  
	  /**
	   * True when the part of a line before the first "|" equals the name exactly, case included.
	   * A missing or unreadable file counts as no match.
	   */
	  private boolean ExistsAlready(String newpersonvalue){
			
			String FILENAME = "settingsmaincategories";
			String temp = "";
			boolean result = false;
			
			try {
				InputStream inputStream = openFileInput(FILENAME);
				
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				
				
				 try {  
					 
					 	while ( (temp = bufferedReader.readLine()) != null ) {  
		                if (temp == "null") break;
		                // A line reading "null" ends the list, and later lines are ignored.
		                if (temp.equals("null")) break;
		                
		                if (temp.contains("|")){
		                	
		                	if (temp.split("\\|")[0].equals(newpersonvalue)) {  
		                 	    result = true;
		                 	    break;
		                 	}
		                }
					 	} 
				 }catch (Exception ex) {  
					           	
				 }
				 inputStreamReader.close();
				 inputStream.close();
			} catch (Exception e) {
				
			}  
			
			return result;	
		}
	
	
	 /**
	  * Rewrites settingsmaincategories with all existing lines plus "name|<N>image<ext>", then
	  * creates an empty category<N> file. If copying the image fails, nothing is written.
	  */
	 private void AddNewPerson(String newpersonvalue){
			
			String FILENAME = "settingsmaincategories";
			String temp = "";
			String finaltemp = "";
			
			//Read in all data
			try {
				InputStream inputStream = openFileInput(FILENAME);

				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);

					while ( (temp = bufferedReader.readLine()) != null ) {  
	                if (temp == "null") break;
	                // Lines after a "null" line are dropped from the rewritten file.
	                if (temp.equals("null")) break;     		
	                	finaltemp += (temp + "\n");	                 	
					 }  
					 inputcStreamReader.close();
			} catch (Exception e) {
				
			}  
				
				//Find the first free image number
				int uniquenumber = 1;

				boolean bimage = false;
				
				// Extension of the chosen temp file, such as ".jpg".
				String newimage = FileSelectedName.substring(FileSelectedName.length() - 4);
				
				// N is the lowest number with none of Nimage.png, Nimage.jpg or Nimage.bmp
				// present, for example 3 when 1 and 2 are taken. The same N names category<N>.
				while (bimage==false){
					boolean fileExists = false;
					
					//Filename number
					String filenumber = String.valueOf(uniquenumber);
					
					//Add numbers to end					
					if (new File(this.getApplicationContext().getFilesDir() + "/" + filenumber + "image.png").exists()){
						fileExists= true;					
					}
			    	if (new File(this.getApplicationContext().getFilesDir() + "/" + filenumber + "image.jpg").exists()){
						fileExists= true;					
					}
			    	if (new File(this.getApplicationContext().getFilesDir() + "/" + filenumber + "image.bmp").exists()){
						fileExists= true;					
					}
					
					if (fileExists == false){
						// For example "3image.jpg".
						newimage = filenumber + "image" + newimage;
						bimage =true;
					}else{
						//File exists, try the next number
						uniquenumber = uniquenumber + 1;	
					}
				}
					
					try {  
						//Copy the file
						if (!FileSelectedName.contains("/")){
							// Files picked in onActivityResult are named relative to the app files
							// dir.
							FileSelectedName = getApplicationContext().getFilesDir() + "/" + FileSelectedName;	
						}
						
						//Copy the selected image
				    	 copyFile(new File(FileSelectedName),newimage);
				    	 
				    } catch (IOException e) {
				    	
				    	//Operation not performed
				    	Toast.makeText(this, "Error detected:"+ e.getMessage(), Toast.LENGTH_LONG).show();
				    	return;
				    }
				
				//Add new personnumber
				finaltemp += (newpersonvalue + "|" + newimage);
				
				//Output overwrite with new data
				try {
					// MODE_PRIVATE replaces the whole file, so finaltemp must already hold
					// every earlier line. The new entry has no trailing newline; the next save
					// adds one when it reads the lines back.
					FileOutputStream fOut = openFileOutput(FILENAME,MODE_PRIVATE); 	        
			   	    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			   	    // Write the string to the file
			   	    osw.write(finaltemp);
			   	    /* ensure that everything is really written out and close */
			   	    osw.flush();
			   	    osw.close();
		   	    
				} catch (Exception e) {
					
					     Toast.makeText(this, "Error detected:"+ e.getMessage(), Toast.LENGTH_LONG).show();
				}
				
				//Create the empty category file
				try {
					
					// Empty contents file for the new category, numbered the same as its image.
					FileOutputStream fOutotherfile = openFileOutput("category" + String.valueOf(uniquenumber),MODE_PRIVATE); 	        
			   	    OutputStreamWriter oswotherfile = new OutputStreamWriter(fOutotherfile); 
			   	    // Write the string to the file
			   	    oswotherfile.write("");
			   	    /* ensure that everything is really written out and close */
			   	    oswotherfile.flush();
			   	    oswotherfile.close();
		   	    
				} catch (Exception ex) {
					Toast.makeText(this, "Error detected."+ ex.getMessage(), Toast.LENGTH_LONG).show();				 
				}
							
		}
	 
	 /**
	  * Copies src into a private file named dst in the app files dir, replacing any existing one.
	  * Both streams are closed even when a read or write fails.
	  */
	 public void copyFile(File src, String dst) throws IOException {
		    InputStream in = new FileInputStream(src);
		    FileOutputStream fOut = openFileOutput(dst,MODE_PRIVATE); 
		    
		    // Transfer bytes from in to out
		    byte[] buf = new byte[1024];
		    int len;
		    try {
			    while ((len = in.read(buf, 0, buf.length)) != -1) {
			        fOut.write(buf, 0, len);
			    }
		    } finally {
		    	in.close();
		    	fOut.close();					
		    }
		}
	
	 /**
	  * Decodes the file at 1/4 size, scales it to 400x300 and writes files/tempimage.jpg at JPEG
	  * quality 60. Returns that path, or "" after showing a toast on any error.
	  */
	 private String TryToShrinkImage(String path){
		 
		String result = "";
 		try{
 			InputStream stream  = getContentResolver().openInputStream(Uri.fromFile(new File(path)));
		             	
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inTempStorage = new byte[16 * 1024];
		    	
		    // Calculate inSampleSize
			   //For the outHeight use value 300 
			   options.outHeight = 300;
			   //Set the outWidth use value 400
			   options.outWidth = 400;
			   // Double inSampleSize while half of the scaled width and height stays at least 70.
			   int inSampleSize = 1;
			   
				while ((options.outWidth / inSampleSize/2) >=70 && (options.outHeight / inSampleSize/2) >=70) {            	
				    inSampleSize *= 2;
				}
				
			   options.inSampleSize = inSampleSize; 	 
			   
			   Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options); 
			   stream.close();
			   
			   
			   bitmap = Bitmap.createScaledBitmap(bitmap, 400, 300, false);
			   
			   // Overwrites any earlier tempimage.jpg, including one written by the camera path.
			   FileOutputStream out = new FileOutputStream(this.getApplicationContext().getFilesDir() + "/tempimage.jpg");
      		   
			   bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			    		       
			   bitmap.recycle();
			   bitmap = null;
			    		        
			   out.flush();
			   out.close();
		
			   result = this.getApplicationContext().getFilesDir() + "/tempimage.jpg";
			   
			   System.gc();
			   
 			  }catch (Exception ex) { 
          	 Toast.makeText(this, "Error detected.Shrinking."+ ex.getMessage(), Toast.LENGTH_LONG).show();
           }	
 		
 		return result;
	 }
}
