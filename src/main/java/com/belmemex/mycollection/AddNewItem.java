package com.belmemex.mycollection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class AddNewItem extends Activity {
	
	/**
	 * Intent extra key under which the file name of the image to enlarge, relative to the app's
	 * files directory, is passed to ShowImage.
	 */
	public final static String EXTRA_MESSAGE_INFO = "com.belmemex.shoescloset.MESSAGEINFO1";
	
	/**
	 * True only after onActivityResult has accepted an image. A new item cannot be saved while it
	 * is false.
	 */
	private boolean FileSelected=false;
	/**
	 * Either tempimage.jpg or tempimage plus the picked file's extension, kept in the files
	 * directory; its last four characters become the extension of the stored copy. AddNewPerson
	 * turns it into a full path before copying.
	 */
	private String FileSelectedName="";// FILENAME OF THE SELECTED IMAGE
	/**
	 * First token of the launching message. Used as the zero-based line of the edited or deleted
	 * item in the category file, and in favourite view as the line to drop from favouriteslist;
	 * parsed with Integer.valueOf wherever it is compared.
	 */
	private String Category_Position="";// THIS WILL BE THE POSITION ON THE INITIAL CATEGORY
	/**
	 * Second token: shown as the screen title and written as the first field of a favourites line.
	 * In favourite view it is parsed as the line index to display.
	 */
	private String Category_ID="";// THIS WILL BE THE ID (NAME) OF THE CATEGORY
	/**
	 * Third token, appended to "category" to name the item file and placed after "catimage" in
	 * stored image names; e.g. "3" gives the file category3 and images such as 1catimage3.jpg.
	 */
	private String Category_Filename_id="";// CATEGORY 1,2,3,4,5,6....
	/**
	 * Empty for a new item; otherwise parsed as the line index to load, and written as the middle
	 * field of a favourites line.
	 */
	private String Item_Selected="";// ID OF THE ITEM.in case is a modification
	/**
	 * Image opened by tapping the preview; while empty, tapping does nothing.
	 */
	private String ImageForZoom="";// FILENAME OF THE IMAGE TO ZOOM
	/**
	 * Mirrors the favourite icon; each tap flips it and writes the change to favouriteslist.
	 */
	private boolean isFav=false;
	/**
	 * Read-only favourite view: editing controls are hidden or disabled, and the favourite icon
	 * removes the entry and closes the screen.
	 */
	private boolean thisISFAVshowing=false;// for display i use .if =true then no editing
	
	/**
	 * Zero-based line of this item in favouriteslist, or -1 when not known. isItFav sets it,
	 * UnSetFavourite resets it, and RemoveThisItem looks it up again while it is -1.
	 */
	private int FavouriteTODelete =-1;
	
	@Override
	public void onStart() {
	    super.onStart();
	    // The colour is read from MyShoes on every start rather than once in onCreate, so the
	    // current value is applied each time the screen becomes visible again.
	    LinearLayout layout_root = (LinearLayout) findViewById(R.id.layout_root);
	    layout_root.setBackgroundColor(Integer.valueOf(MyShoes.EXTRA_MESSAGE_SHOES_BGCol));
	    
	  
	   
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_item);
		// Look up the AdView
		this.mAdView = (AdView) findViewById(R.id.adView);
		 // Create an ad request.
       AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad in the background.
       this.mAdView.loadAd(adRequest);
       // The banner stays in the layout and only its visibility follows the load result; GONE on
       // failure also frees the space it took.
       mAdView.setAdListener(new AdListener() {
           @Override
           public void onAdLoaded() {
               mAdView.setVisibility(View.VISIBLE);
           }
           @Override
           public void onAdFailedToLoad(int errorCode) {
           	 mAdView.setVisibility(View.GONE);
           }
       });
		// A missing message extra makes contains throw; the outer catch then skips the flag as
		// well, leaving the screen in new-item mode with empty category fields, so the file used
		// is plain "category".
		try
		{
			Intent intent = getIntent();
			String message = intent.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCat);
			if (message.contains("|"))
			{
				  // Split the string.
				  String[] messagear = message.split("\\|");
				  // Use each token in the string.
				  try
				  {
					  // Expected as position|name|file id, e.g. "2|Shoes|3" gives
					  // Category_Position 2, Category_ID Shoes and Category_Filename_id 3. With
					  // fewer tokens the index error is swallowed and the fields already assigned
					  // keep their values.
					  Category_Position=messagear[0];
					  Category_ID=messagear[1];
					  Category_Filename_id=messagear[2];
				  }
				  catch(Exception e)
				  {
					  
				  }
				TextView txtLogo = (TextView) findViewById(R.id.txtLogo);
				txtLogo.setText(Category_ID);
			}
			message = intent.getStringExtra(SelectedCategory.EXTRA_MESSAGE_SHOES_SelCatFlag);
			// A null flag keeps the empty default, which means a new item.
			if (message!=null) Item_Selected=message;
			// check if now view a favourite
			if (Item_Selected.equals("fav"))
			{
				// The "fav" marker is not a line index, so it is cleared before anything parses
				// Item_Selected; in this mode the line to show comes from Category_ID instead.
				Item_Selected="";
				thisISFAVshowing=true;
			}
		}
		catch(Exception e){}
		

		FileSelected=false;
		FileSelectedName="";// THIS WILL BE A FILENAME
		ImageView imgOpenFile = (ImageView) findViewById(R.id.imgOpenFile);
		// Icons are loaded from raw resources by name. The picker returns its choice to
		// onActivityResult.
		imgOpenFile.setImageResource(getResources().getIdentifier("openfile", "raw", getPackageName()));
		if (thisISFAVshowing)
		{
			imgOpenFile.setVisibility(View.INVISIBLE);
		}
		else
		{
			imgOpenFile.setOnClickListener(new View.OnClickListener()
			{
					@Override
					public void onClick(View view) 
					{
						// This code must equal the one onActivityResult checks for the picker,
						// which declares the same value separately.
						final int STATIC_INTEGER_VALUE = 123;
						Intent newActivity1 = new Intent(getApplicationContext(),FileExplorer.class);
				        startActivityForResult(newActivity1, STATIC_INTEGER_VALUE);
					}
			});	
		}
		
		
		ImageView imgFavourites = (ImageView) findViewById(R.id.imgFavourites);
		// A new item has no favourites line to toggle, so the icon is hidden. In favourite view
		// the icon always starts filled, since the entry being shown comes from the list.
		if (Item_Selected.equals("") && !thisISFAVshowing)
		{
			imgFavourites.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (!thisISFAVshowing)
			{
				// isItFav also records the entry's line in FavouriteTODelete, which a later delete
				// reuses.
				if (isItFav())
				{
					imgFavourites.setImageResource(getResources().getIdentifier("fav", "raw", getPackageName()));
					isFav=true;
				}
				else
				{
					imgFavourites.setImageResource(getResources().getIdentifier("unfav", "raw", getPackageName()));
					isFav=false;
				}
			}
			else
			{
				imgFavourites.setImageResource(getResources().getIdentifier("fav", "raw", getPackageName()));
				imgFavourites.setVisibility(View.VISIBLE);
				isFav=true;
			}
			imgFavourites.setOnClickListener(new View.OnClickListener()
			{
				
					public void onClick(View view) 
					{
						ImageView imgFavourites = (ImageView) findViewById(R.id.imgFavourites);
						if (isFav)
						{
							// In favourite view unfavouriting drops the favouriteslist line at
							// Category_Position and closes the screen, since the entry shown no
							// longer exists.
							if (thisISFAVshowing)
							{
								UnSetFavouriteFromFavs();
								finish();
							}
							else
							{
								imgFavourites.setImageResource(getResources().getIdentifier("unfav", "raw", getPackageName()));
								isFav=false;
								UnSetFavourite();
							}
							
						}
						else
						{
							if (!isFav)
							{
								imgFavourites.setImageResource(getResources().getIdentifier("fav", "raw", getPackageName()));
								SetFavourite();
								isFav=true;
							}
						}
					}
			});
		}
		
		Button imgNewPerson = (Button) findViewById(R.id.imgSaveNewPerson);
		// Edit mode only relabels the same button; AddNewPerson decides between replacing and
		// appending by Item_Selected.
		if (!Item_Selected.equals("")) imgNewPerson.setText(R.string.UpdateItem);// updating new item
		if (thisISFAVshowing) 
		{
			imgNewPerson.setVisibility(View.INVISIBLE);
		}
		else
		{
			imgNewPerson.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	EditText newperson = (EditText) findViewById(R.id.newperson_edit);
	            	// The name becomes the first field of a |-separated line, so a | would split
	            	// the record and a newline would start a new one; e.g. "a|b\nc" is stored as
	            	// "a_b-c". Checks run in order: empty name, duplicate name in the category,
	            	// then a missing image for new items only, because an edited item may keep its
	            	// stored image.
	            	String newpersonvalue = newperson.getText().toString().trim().replace("|", "_").replace("\n", "-");
					if (newpersonvalue.equals(""))
					{
						TextView txtaddnewpersonmessage = (TextView) findViewById(R.id.txtaddnewpersonmessage);
						txtaddnewpersonmessage.setText(R.string.EmptyNewItemname);
					}
					else
					{
						if (ExistsAlready(newpersonvalue))
						{
							TextView txtaddnewpersonmessage = (TextView) findViewById(R.id.txtaddnewpersonmessage);
							txtaddnewpersonmessage.setText(R.string.ExistsNewItemname);
						}
						else
						{
							// a new item cannot be saved without an image
							if (!FileSelected && Item_Selected.equals(""))
							{
								TextView txtaddnewpersonmessage = (TextView) findViewById(R.id.txtaddnewpersonmessage);
								txtaddnewpersonmessage.setText(R.string.NoImageSelected);
							}
							else
							{
								AddNewPerson(newpersonvalue);
								finish();
							}
						}
					}
					
	            }
	        });
		}

		ImageView imgDeleteFile = (ImageView) findViewById(R.id.imgDeleteFile);
		// Deleting is offered only for a stored item outside favourite view.
		if (Item_Selected.equals(""))
		{
			imgDeleteFile.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (thisISFAVshowing) 
			{
				imgDeleteFile.setVisibility(View.INVISIBLE);
			}
			else
			{
				imgDeleteFile.setImageResource(getResources().getIdentifier("delete", "raw", getPackageName()));
				imgDeleteFile.setOnClickListener(new View.OnClickListener()
				{
						public void onClick(View view) 
						{
							try
							{
								// Only the Yes button removes the item and closes the screen; No
								// just dismisses the dialog.
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							    @Override
							    public void onClick(DialogInterface dialog, int which) {
							        switch (which){
							        case DialogInterface.BUTTON_POSITIVE:
							            //Yes button clicked
							        	RemoveThisItem();
							        	finish();
							            break;

							        case DialogInterface.BUTTON_NEGATIVE:
							            //No button clicked
							            break;
							        }
							    }
							};
			
							AlertDialog.Builder builder = new AlertDialog.Builder(AddNewItem.this);
							builder.setTitle("Remove Item");
							builder.setMessage("Are you sure you want to delete this item?").setPositiveButton("Yes", dialogClickListener)
							    .setNegativeButton("No", dialogClickListener).show();
							
							}
							catch(Exception ex)
							{
								AlertDialog alertDialog = new AlertDialog.Builder(AddNewItem.this).create();
								alertDialog.setTitle("Error");
								alertDialog.setMessage("Could not remove the item.Please try closing and restarting the application."+ex.getMessage());
								alertDialog.show();
							}
						}
				});
			}
				
		}
		
		
		// Until an image is chosen or loaded the preview shows the camera icon and has nothing to
		// enlarge.
		ImageView imgresult = (ImageView) findViewById(R.id.imgresult);
		imgresult.setImageResource(getResources().getIdentifier("camera", "raw", getPackageName()));
		ImageForZoom="";
		
		ImageView ImageTakeClick = (ImageView) findViewById(R.id.imgTakePicture);
		ImageTakeClick.setImageResource(getResources().getIdentifier("camera1", "raw", getPackageName()));
		if (thisISFAVshowing) 
		{
			ImageTakeClick.setVisibility(View.INVISIBLE);
		}
		else
		{
			
			ImageTakeClick.setOnClickListener(new View.OnClickListener()
			{
					public void onClick(View view) 
					{
						try
						{
							// The camera returns to onActivityResult with this request code. With
							// no camera app installed startActivityForResult throws
							// ActivityNotFoundException, which the dialog below reports.
							Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
							int REQUEST_CODE = 1337;
							startActivityForResult(cameraIntent, REQUEST_CODE);
						}			
						catch(Exception ex)
						{
							AlertDialog alertDialog = new AlertDialog.Builder(AddNewItem.this).create();
							alertDialog.setTitle("Error");
							alertDialog.setMessage("Could not start camera or camera not found."+ex.getMessage());
							alertDialog.show();
						}
					}
			});	
		}
		
		
		Spinner txtaddnewcolor_spinner = (Spinner) findViewById(R.id.txtaddnewcolor_spinner);
		if (thisISFAVshowing) 
		{
			txtaddnewcolor_spinner.setEnabled(false);
		}
		else
		{
			txtaddnewcolor_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

			    // Tints the shown entry with the string resource named Color plus the entry text,
			    // e.g. entry Red reads resource ColorRed and parses it with Color.parseColor. A
			    // missing resource or an unparsable value throws and the text falls back to black;
			    // if the child view is absent the inner catch leaves it unchanged.
			    @SuppressWarnings("null")
				public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position,long id) {
			    	// colour the selected text with the matching colour resource
			    	try
			    	{
			    		((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor(getStringResourceByName("Color"+((TextView) parent.getChildAt(0)).getText())));
			    	}
			    	catch (Exception e) 
			    	{
			    		try
			    		{
			    			((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
			    		}
			    		catch (Exception e1) 
			    		{
			    		}
					}
			    	
			    	
			    }

			    // With nothing selected the last tint stays.
			    public void onNothingSelected(AdapterView<?> parentView) {
			    }

			});
		}
		
		// we need to perform function to show value
		if (!Item_Selected.equals(""))
		{
			// Go to the file and read the item based  filename,add it to edits
			SetValueOfExistingItem();
		}

		// Item_Selected was cleared for favourite view, so only one of the two calls runs. Both
		// run after the spinner listener is attached, so selecting the stored colour also reaches
		// the tinting listener.
		if (thisISFAVshowing)
		{
			// Go to the file and read the item based  filename,add it to edits
			SetValueOfExistingItem();
		}
		
		ImageView imgShowLocations = (ImageView) findViewById(R.id.imgShowLocations);
		imgShowLocations.setImageResource(getResources().getIdentifier("editname", "raw", getPackageName()));
		if (thisISFAVshowing) 
		{
			imgShowLocations.setVisibility(View.INVISIBLE);
		}
		else
		{
			imgShowLocations.setOnClickListener(new View.OnClickListener()
			{
					public void onClick(View view) 
					{
						
						

	                     // Choosing an entry replaces the location text with it; the field stays
	                     // editable for any other value.
	                     final CharSequence[] items = {"Book", "Bookshelf", "Can't remember", "Closet", "Corridor", "Garage", "Glass Stand", "Glass Shelf","Hallway", "Outside", "Page num", "Rack", "Serial Code ", "Small rack","Stairs", "Storage", "Storeroom", "Suitcase","Table","First drawer","Second drawer","Third drawer","First Shelf","Second Shelf","Third Shelf"};
	                     AlertDialog.Builder builder = new AlertDialog.Builder(AddNewItem.this);
	                     builder.setTitle("Select location");
	                     builder.setItems(items, new DialogInterface.OnClickListener() {
	                     public void onClick(DialogInterface dialog, int item) {
	                     EditText EditLocation = (EditText) findViewById(R.id.txtaddnewlocation_edit);
	                     EditLocation.setText(items[item]);
	                     dialog.dismiss();
	                     }
	                     });
	                     AlertDialog alert = builder.create();
	                     alert.show();
	                
					}
			});	
		}
	
		
		// Works in every mode, favourite view included, because it only reads ImageForZoom.
		imgresult.setOnClickListener(new View.OnClickListener()
		{
				public void onClick(View view) 
				{
					if (!ImageForZoom.equals(""))
					{
						Intent newActivity1 = new Intent(getApplicationContext(),ShowImage.class);
						newActivity1.putExtra(EXTRA_MESSAGE_INFO, ImageForZoom);
			            startActivity(newActivity1);  
					}
				}
		});	
	}
	
	/**
	 * getIdentifier returns 0 for an unknown name and getString(0) then throws
	 * Resources.NotFoundException, so callers must catch it.
	 */
	private String getStringResourceByName(String aString)
	{
		String packageName = getPackageName();
		int resId = getResources().getIdentifier(aString, "string", packageName);
		return getString(resId);
	}
	
	// The ad banner of this screen.
	  private AdView mAdView;
	  
	@Override
	public void onDestroy() 
	{
		Cleanup();
		super.onDestroy();
	}
	
	/**
	 * Both calls only request a collection from the runtime, which may ignore the request.
	 */
	private void Cleanup()
	{
		System.gc();
		Runtime.getRuntime().gc();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.gc();
		Runtime.getRuntime().gc();
		// PHOTO BLOCK
		int REQUEST_CODE = 1337;

		final int STATIC_INTEGER_VALUE = 123;
		// Every result, including a cancelled one or one for another request, drops the previous
		// selection first, so only an accepted image leaves FileSelected true.
		FileSelected=false;
		FileSelectedName="";// THIS WILL BE A FILENAME
		// File picker result: the path arrives in the MyShoes.EXTRA_MESSAGE_SHOES extra, and only
		// paths ending in .jpg, .png or .bmp in any letter case are handled; any other path is
		// ignored without a message.
		if (requestCode == STATIC_INTEGER_VALUE && resultCode == RESULT_OK) {
			try
			{
				String temp= data.getStringExtra(MyShoes.EXTRA_MESSAGE_SHOES);
				String result="";
				boolean copythis=true;
				// temp!="" compares references, so the length check is what rejects short paths: a
				// path needs more than four characters to hold a name before its extension.
				if (temp!="" && temp.length()>4)
				{
					if (temp.substring(temp.length()-4).toLowerCase().equals(".jpg") || temp.substring(temp.length()-4).toLowerCase().equals(".png") || temp.substring(temp.length()-4).toLowerCase().equals(".bmp"))
					{
						try
						{
							// CALL SHRINK FUNCTION
							result = TryToShrinkImage(temp);
							// A successful shrink returns the full path of tempimage.jpg, which is
							// already written, so the later copy is skipped. On failure the
							// original file is checked and copied unchanged.
							if (result!=null && !result.equals(null) && !result.equals("")) 
							{
								copythis=false;
								temp=result;// RESIZE SUCCESEFULL
							}
						}
						catch(Exception ex){}
						try
						{
							// GET SIZE of the picture.
							File f = new File(temp);
							long mp = f.length();
							// 31000 bytes is the limit for any staged image. A shrunk 400x300 JPEG
							// can still exceed it; the toast then leaves nothing selected.
							if (mp>31000)
							{
								Toast.makeText(this, "Image is too large,please select a smaller(less than 30k)."  ,Toast.LENGTH_LONG).show();
							}
							else
							{
								ImageView imgresult = (ImageView) findViewById(R.id.imgresult);
								imgresult.setImageResource(getResources().getIdentifier("camera", "raw", getPackageName()));
								imgresult.setImageURI(Uri.fromFile(new File(temp)));
								// The staged name keeps the source extension, e.g. an unshrunk
								// a.PNG is copied to tempimage.png, while a shrunk image is
								// already tempimage.jpg because temp then ends in .jpg.
								if (copythis) copyFile(new File(temp), "tempimage"+temp.substring(temp.length()-4).toLowerCase());
								ImageForZoom="tempimage"+temp.substring(temp.length()-4).toLowerCase();
								FileSelected=true;
								FileSelectedName="tempimage"+temp.substring(temp.length()-4).toLowerCase();
							}
							result=null;
							temp=null;
							System.gc();
							Runtime.getRuntime().gc();
						} catch (FileNotFoundException e)
						{
							Toast.makeText(this, "Error detected:90."+e.getMessage()  ,Toast.LENGTH_LONG).show();
							e.printStackTrace();
						} catch (IOException e)
						{
							Toast.makeText(this, "Error detected:89."+e.getMessage()  ,Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				}
			}
			catch(Exception ex)
			{
				Toast.makeText(this, "Error detected:88."+ex.getMessage()  ,Toast.LENGTH_LONG).show();
			}
		}
		// END PHOTO BLOCK 1
		
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			
	        // We proceed with the decoding the image
	        try {
				
	            // Open the captured image. A camera given no output target returns no link, only a
	            // small picture in the "data" extra, which is then used instead.
	        	InputStream image_stream = data.getData() == null ? null : getContentResolver().openInputStream(data.getData());
	        	BitmapFactory.Options o = new BitmapFactory.Options();
				o.inTempStorage = new byte[16 * 1024];
				  
				   // Create a non-null option
				   o.outHeight=300;o.outWidth=400;
				   // Go through till image bounds is in specified limit
				   int scale=1;
				   // Same fixed computation as in TryToShrinkImage, so inSampleSize is always 4
				   // here too.
				   while(o.outWidth/scale/2>=70 && o.outHeight/scale/2>=70) {
				    scale*=2;
				   }

				   //Finally calculate the sample size
				   o.inSampleSize=scale;
				   // With a content link the full picture is decoded through the content resolver;
				   // without one the thumbnail Bitmap is used as is, without sampling.
				   Bitmap bitmap = image_stream == null ? data.getParcelableExtra("data") : BitmapFactory.decodeStream(image_stream, null, o);
				   if (image_stream != null) image_stream.close();
				   try
				   {
				   // Scaling to exactly 400x300 ignores the aspect ratio. A null bitmap from a
				   // failed decode throws here and lands in the catch below.
				   bitmap = Bitmap.createScaledBitmap(bitmap, 400, 300, false);
				   FileOutputStream fOut = new FileOutputStream(getApplicationContext().getFilesDir()+"/tempimage.jpg");
	            //Compress the Bitmap format to JPEG
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
	            bitmap.recycle();
	 
	            //Cleaning the outputs
	            fOut.flush();
	            fOut.close();
	 
	            //Check the size of the saved image
	   		 	File temp1 = new File(getApplicationContext().getFilesDir()+"/tempimage.jpg");
		   		System.gc();
	   		 	if (temp1.length()>31000)
	   		 	{
	   		 		Toast.makeText(this, "Image is too large,please select a smaller(less than 30k)."  ,Toast.LENGTH_LONG).show();
	   		 	}
	   		 	else
	   		 	{
	   		 		// we got ok size
		            ImageView imgresult = (ImageView) findViewById(R.id.imgresult);
		            imgresult.setImageResource(getResources().getIdentifier("camera", "raw", getPackageName()));
		            imgresult.setImageURI(Uri.fromFile(new File(getApplicationContext().getFilesDir()+"/tempimage.jpg")));
		            // The camera path always stages tempimage.jpg, overwriting any earlier staged
		            // JPEG of the same name.
		            ImageForZoom="tempimage.jpg";
		            
		            FileSelected=true;
		            FileSelectedName="tempimage.jpg";
		            try
					{
			             Uri uri= data.getData();
			             // The captured photo is removed from the gallery once its scaled copy is
			             // kept. A failure only shows a toast and the selection stays. A thumbnail
			             // has no copy.
			             if (uri != null) getContentResolver().delete(uri, null, null);
					}  
					catch(Exception ex)
					{
		            	Toast.makeText(this, "Cannot delete image from gallery.Please delete it manually"  ,Toast.LENGTH_LONG).show();
		            }
	   		 	}
		   		 temp1=null;
	   		 	System.gc();
				Runtime.getRuntime().gc();
				   }
				   catch(Exception exw)
				   {
				   	// saving the scaled image failed
				   	Toast.makeText(this, "Error detected:Other."+exw.getMessage()  ,Toast.LENGTH_LONG).show();
				   	// Returning here skips super.onActivityResult.
				   	return;
				   }
			} catch (FileNotFoundException e) {
					e.printStackTrace();
					Toast.makeText(this, "Error detected:File Not Found."+e.getMessage()  ,Toast.LENGTH_LONG).show();
			} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(this, "Error detected:Io."+e.getMessage()  ,Toast.LENGTH_LONG).show();
			}
		    catch(Exception exu)
		    {
		    	// another exception caught
		    	Toast.makeText(this, "Error detected:Other."+exu.getMessage()  ,Toast.LENGTH_LONG).show();
		    }
	     }
		
		// END PHOTO BLOCK
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns true without adding entries, so the menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	private boolean ExistsAlready(String newpersonvalue)
	{
		boolean result=false;
		String FILENAME="category"+Category_Filename_id;
		//Read the file and check if value exists already
		try
		{
			InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			    try
			    {
				    String temp1 = "";String[] temp2;
				    int position=0;
				    while ((temp1 = bufferedReader.readLine()) != null ) 
				    {
				    	// Lines without | are not compared but still counted below, keeping
				    	// position equal to the line number.
				    	if (temp1==null || temp1=="null" || temp1.equals("null") || temp1.equals("")) break;
				    	else
				    	{
				    		if (temp1.contains("|"))
				    		{
					    		temp2=temp1.split("\\|");
					    		if (temp2[0].equals(newpersonvalue))
					    		{
					    			// CHECK THE POSITION if not modification then return.if modification
					    			
					    			if (Item_Selected.equals(""))
				    				{
					    				result=true;
				    					break;
				    				}
				    				else
				    				{
				    					// check position
				    					
				    					if (position!=Integer.valueOf(Category_Position))
				    					{
				    						result=true;
				    						break;
				    					}
				    				}
					    		}
				    		}
				    	}
				    	position++;
				    }
			    }
			    catch(Exception e){}
			    inputStreamReader.close();
			    inputStream.close();
		    }
		}
		catch(Exception ex){}
		return result;
	}
	
	/**
	 * Rebuilds the category file in memory and overwrites it in one write. In edit mode line
	 * Category_Position is replaced and every other line is copied; for a new item all lines are
	 * copied and the new one is appended. Lines after the first empty or "null" line are not
	 * copied, so they are gone after the rewrite. A failed image copy returns before anything is
	 * written.
	 */
	private void AddNewPerson(String newpersonvalue)
	{
	    String FILENAME="category"+Category_Filename_id;
	    String finaltemp="";
	    String ImageToDelete="";
	    //Read the file and add a new line (newpersonvalue)
	    try
	    {
	    	//WRITE each line.and when find item see what to do
	    	InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
			    String temp = "";String[] temp2;
			    String newimage="";
			    int position=0;// starting is 0
			    while ((temp = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp==null || temp=="null" || temp.equals("null") || temp.equals("")) break;
			    	else
			    	{
			    		// SINCE WE HAVE MODIFICATION THE TWO VALUES HERE ARE THE POSITION AND THE ITEM
			    		if (!Item_Selected.equals(""))
			    		{
			    			// WE HAVE MODIFICATION
			    			if (position==Integer.valueOf(Category_Position))
			    			{
			    				if (!FileSelectedName.equals(""))
			    				{
			    					
					    			// PROBABLY SELECTED A NEW IMAGE.INERT IT To
			    					//COPY THIS FILE TO THE SYSTEM
			    					newimage=FileSelectedName.substring(FileSelectedName.length() - 4);
			    					// A newly chosen image gets the lowest number n for which no
			    					// file n+catimage+id exists with any of the three extensions;
			    					// e.g. for id 3, if 1catimage3.png exists and no 2catimage3
			    					// file does, the copy is 2catimage3 plus the staged extension.
			    					int catimg=1;
				    				boolean exists=new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".png").exists();
									if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".jpg").exists()) exists=true;
									if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".bmp").exists()) exists=true;
				    				while (exists)
				    				{
				    					catimg++;
				    					exists=new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".png").exists();
				    					if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".jpg").exists()) exists=true;
				    					if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".bmp").exists()) exists=true;
				    				}
				    				newimage=String.valueOf(catimg)+"catimage"+Category_Filename_id+newimage;
				    				
				    				try
									{
				    					// The staged name is relative, so the files directory is
				    					// prefixed before copying; FileSelectedName keeps the full
				    					// path afterwards.
				    					if (!FileSelectedName.contains("/")) FileSelectedName=getApplicationContext().getFilesDir()+"/"+FileSelectedName;
										copyFile(new File(FileSelectedName),newimage);
									}
									catch (IOException e) 
									{
										return;
									}
			    				}
			    				else
			    				{
			    					// Without a new image the old line's second field, the stored
			    					// image name, is kept.
			    					newimage=temp.split("\\|")[1];
			    				}
			    				
			    				// The remaining fields follow in the fixed order
			    				// SetValueOfExistingItem reads back by position: subcategory,
			    				// brand, location, comments, colour. In each, | becomes -, and
			    				// newlines become spaces in comments and colour.
			    				String temp1=((TextView) findViewById(R.id.addnewsubcategory_edit)).getText().toString().trim().replace("|","-")+"|";
			    				temp1+=((TextView) findViewById(R.id.txtaddnewbrand_edit)).getText().toString().trim().replace("|","-")+"|";
			    				temp1+=((TextView) findViewById(R.id.txtaddnewlocation_edit)).getText().toString().trim().replace("|","-")+"|";
			    				temp1+=((TextView) findViewById(R.id.txtaddnewcomments_edit)).getText().toString().trim().replace("\n"," ").replace("|","-")+"|";
			    				temp1+=((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).getSelectedItem().toString().trim().replace("\n"," ").replace("|","-")+"";
			    					
			    				finaltemp+=newpersonvalue+"|"+newimage+"|"+temp1+"\n";
			    				
			    				// all these and there is an image here delete it
			    				if (!FileSelectedName.equals(""))
			    				{
			    					// GET IMAGE NAME TO DELETE
			    					if (temp.contains("|"))
				    				{
						                temp2=temp.split("\\|");
						                // The old image is marked for removal only when a new one
						                // replaces it; deletion waits until the whole file has
						                // been read.
						                if (!temp2[1].equals(""))
						                {
						                	ImageToDelete=temp2[1];
							            }
				    				}
			    				}
				    		}
			    			else
			    			{
			    				finaltemp+=temp+"\n";
			    			}
			    		}
			    		else
			    		{
			    			finaltemp+=temp+"\n";
			    		}
			    	}
			    	position++;// INCREASE EVERY ITERATION
			    }
			    // NEED TO CLOSE THE INPUT STREAM
			    inputcStreamReader.close();
		    }
	    }
	    catch (Exception ignore)
	    {
	    	
	    }

		// a new item is appended as the last line
		if (Item_Selected.equals(""))
		{
			
			// FIRST COPY THE NEW IMAGE
			String newimage=FileSelectedName.substring(FileSelectedName.length() - 4);
			// Same free-number search as the edit branch. A new item always has a staged image
			// here, because the save button requires FileSelected for new items.
			int catimg=1;
			boolean exists=new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".png").exists();
			if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".jpg").exists()) exists=true;
			if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".bmp").exists()) exists=true;
			while (exists)
			{
				catimg++;
				exists=new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".png").exists();
				if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".jpg").exists()) exists=true;
				if (new File(getApplicationContext().getFilesDir()+"/"+String.valueOf(catimg)+"catimage"+Category_Filename_id+".bmp").exists()) exists=true;
			}
			newimage=String.valueOf(catimg)+"catimage"+Category_Filename_id+newimage;
			
			try
			{
				if (!FileSelectedName.contains("/")) FileSelectedName=getApplicationContext().getFilesDir()+"/"+FileSelectedName;
				copyFile(new File(FileSelectedName),newimage);
			}
			catch (IOException e) 
			{
				return;
			}
			
			String temp1=((TextView) findViewById(R.id.addnewsubcategory_edit)).getText().toString().trim().replace("|","-")+"|";
			temp1+=((TextView) findViewById(R.id.txtaddnewbrand_edit)).getText().toString().trim().replace("|","-")+"|";
			temp1+=((TextView) findViewById(R.id.txtaddnewlocation_edit)).getText().toString().trim().replace("|","-")+"|";
			temp1+=((TextView) findViewById(R.id.txtaddnewcomments_edit)).getText().toString().trim().replace("\n"," ").replace("|","-")+"|";
			temp1+=((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).getSelectedItem().toString().trim().replace("\n"," ").replace("|","-")+"";
				
			// No trailing newline is written; the next rewrite adds one after every line it reads
			// back, so appended lines stay separate.
			finaltemp+=newpersonvalue+"|"+newimage+"|"+temp1;
		}
		
		    // Also delete the old image of a modified item
			if (ImageToDelete!="" && !Item_Selected.equals(""))
			{
				// ImageToDelete is set only when an edit brings a new image, so a plain edit or a
				// new item deletes nothing.
				try
				{
					File file = new File(getApplicationContext().getFilesDir()+"/"+ImageToDelete);
		    		file.delete();
				}
				catch(Exception ex)
				{
					Toast.makeText(this, "Error detected on Old Image Del:"+ex.getMessage()  ,Toast.LENGTH_LONG).show();
				}
			}
	    
	    try
	    {
	    	// MODE_PRIVATE replaces the whole file with finaltemp.
	    	FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
	    	OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			osw.write(finaltemp);
			osw.flush();
			osw.close();
	    }
	    catch(Exception e)
	    {
	    	Toast.makeText(this, "Error detected:"+e.getMessage()  ,Toast.LENGTH_LONG).show();
	    }
	}
	
	
	/**
	 * Copies src into a private app file named dst, replacing any existing one, in 1024-byte
	 * chunks; both streams are closed in finally even when a read or write throws.
	 */
	private void copyFile(File src, String dst) throws IOException { 
        InputStream in = new FileInputStream(src); 
        FileOutputStream fOut = openFileOutput(dst, MODE_PRIVATE);
    	 
    	// Transfer bytes from in to out 
        byte[] buf = new byte[1024]; 
        int len; 
        try {
		        while ((len = in.read(buf, 0, buf.length)) != -1) { 
		        	fOut.write(buf, 0, len);
		        } 
        } 
        finally 
        { 
        	in.close(); 
        	fOut.close(); 
        } 

	}
	
	/**
	 * Loads one line of the category file into the form; the line index is Item_Selected, or
	 * Category_ID in favourite view. A non-numeric index, a missing file or a read error is
	 * swallowed and the form stays empty.
	 */
	private void SetValueOfExistingItem() 
	{
	    String FILENAME="category"+Category_Filename_id;
	    //Read the file and fill the fields with the selected item
	    try
	    {
	    	InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			    String temp1 = "";
			    int position=0;
			    while ((temp1 = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp1==null || temp1=="null" || temp1.equals("null") || temp1.equals("")) break;
			    	else
			    	{
			    		String compareVal=Item_Selected;
			    		if (thisISFAVshowing) compareVal=Category_ID;  
			    		if (position==Integer.valueOf(compareVal))
			    		{
			    			// ADD VALUES
			    			if (temp1.contains("|"))
				    		{
			    				String id="";
			    				String filename="";
				    			String addnewsubcategory="";
				    			String addnewbrand_edit="";
				    			String addnewlocation="";
				    			String addnewcomments="";
				    			String addnewcolor="";
			    				
				    			// lets split this. best way to iterate value
				    			int flag=0;// ID
				    			// Fields are cut by walking the characters, with flag counting the
				    			// | seen so far: 0 name, 1 image, 2 subcategory, 3 brand, 4
				    			// location, 5 comments, 6 colour; a | after the colour stops the
				    			// walk. Missing trailing fields stay empty, e.g.
				    			// "Boots|1catimage3.jpg|Winter" fills only name, image and
				    			// subcategory.
				    			for (int i=0;i<temp1.length();i++)
				    			{
				    				if (flag==0)
				    				{
				    					if (temp1.charAt(i)!='|') id+=temp1.charAt(i);
				    					else flag=1;
				    				}
				    				else
				    				{
				    					if (flag==1)
				    					{
				    						if (temp1.charAt(i)!='|') filename+=temp1.charAt(i);
					    					else flag=2;
				    					}
				    					else
				    					{
				    						if (flag==2)
					    					{
				    							if (temp1.charAt(i)!='|') addnewsubcategory+=temp1.charAt(i);
				    							else flag=3;
					    					}
				    						else
						    				{
						    					if (flag==3)
						    					{
						    						if (temp1.charAt(i)!='|') addnewbrand_edit+=temp1.charAt(i);
							    					else flag=4;
						    					}
						    					else
								    			{
				    								if (flag==4)
								    				{
				    									if (temp1.charAt(i)!='|') addnewlocation+=temp1.charAt(i);
								    					else flag=5;
								    				}
				    								else
										    		{
				    									if (flag==5)
										    			{
				    										if (temp1.charAt(i)!='|') addnewcomments+=temp1.charAt(i);
										    				else flag=6;
										    			}
				    									else
												    	{
				    										if (temp1.charAt(i)!='|') addnewcolor+=temp1.charAt(i);
				    										else break;// color is last if not | then something is wrong
												    	}
										    		}
								    			}
						    				}
					    				}
				    				}
				    			}
				    			((EditText) findViewById(R.id.newperson_edit)).setText(id);
				    			((TextView) findViewById(R.id.addnewsubcategory_edit)).setText(addnewsubcategory);
				    			((TextView) findViewById(R.id.txtaddnewbrand_edit)).setText(addnewbrand_edit);
				    			((TextView) findViewById(R.id.txtaddnewlocation_edit)).setText(addnewlocation);
				    			((TextView) findViewById(R.id.txtaddnewcomments_edit)).setText(addnewcomments);
				    			// select the saved color in the spinner
				    			for (int positiontemp=0;positiontemp<((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).getCount();positiontemp++)
				    			{
				    				// The colour is matched against spinner entries by exact text;
				    				// with no match the spinner keeps its current selection.
				    				if (((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).getItemAtPosition(positiontemp).toString().equals(addnewcolor))
				    				{
				    					((Spinner) findViewById(R.id.txtaddnewcolor_spinner)).setSelection(positiontemp);
				    					break;
				    				}
				    			}
				    			// Show the item's image
					            ImageView imgresult = (ImageView) findViewById(R.id.imgresult);
					            // The stored name is relative to the files directory, the same
					            // name used for enlarging.
					            imgresult.setImageURI(Uri.fromFile(new File(getApplicationContext().getFilesDir()+"/"+filename)));
					            ImageForZoom=filename;
					            // The title switches from Category_ID, which here held the line
					            // index, to the item name, and every text field is disabled.
					            if (thisISFAVshowing) 
				    			{
					            	TextView txtLogo = (TextView) findViewById(R.id.txtLogo);
				    				txtLogo.setText(id);
				    				((EditText) findViewById(R.id.newperson_edit)).setEnabled(false);
					    			((TextView) findViewById(R.id.addnewsubcategory_edit)).setEnabled(false);
					    			((TextView) findViewById(R.id.txtaddnewbrand_edit)).setEnabled(false);
					    			((TextView) findViewById(R.id.txtaddnewlocation_edit)).setEnabled(false);
					    			((TextView) findViewById(R.id.txtaddnewcomments_edit)).setEnabled(false);
				    			}
					            
				    		}
			    			break;
			    		}
			    		position++;
			    	}
			    }
			    inputStreamReader.close();
			    inputStream.close();
		    }
	    }
	    catch (Exception ignore)
	    {
	    	
	    }
	}
	
	/**
	 * Rewrites the category file without line Category_Position, deletes that line's image file,
	 * then removes the item's favourites line. The progress dialog is shown and dismissed within
	 * this one call on the UI thread.
	 */
	private void RemoveThisItem() 
	{
		ProgressDialog dialogwait = ProgressDialog.show(this, "Removing", "Please wait...", true);
		String FILENAME="category"+Category_Filename_id;
	    String finaltemp="";
	    String ImageToDelete="";
	    
	    //Read the file and write back every line except the removed item
	    try
	    {
	    	//WRITE each line.and when find item see what to do
	    	InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
			    String temp = "";String[] temp2;
			    int position=0;// starting is 0
			    while ((temp = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp==null || temp=="null" || temp.equals("null") || temp.equals("")) break;
			    	else
			    	{
			    		// SINCE WE HAVE MODIFICATION THE TWO VALUES HERE ARE THE POSITION AND THE ITEM
			    		if (!Item_Selected.equals(""))
			    		{
			    			// WE HAVE MODIFICATION
			    			if (position==Integer.valueOf(Category_Position))
			    			{
				    			// skip this line and remember its image for deletion
				    			if (temp.contains("|"))
			    				{
					                temp2=temp.split("\\|");
					                // Only the image named by the removed line is deleted; an
					                // empty image field deletes nothing.
					                if (!temp2[1].equals(""))
					                {
					                	ImageToDelete=temp2[1];
						            }
			    				}
				    		}
			    			else
			    			{
			    				finaltemp+=temp+"\n";
			    			}
			    		}
			    		else
			    		{
			    			finaltemp+=temp+"\n";
			    		}
			    	}
			    	position++;// INCREASE EVERY ITERATION
			    }
			    // NEED TO CLOSE THE INPUT STREAM
			    inputcStreamReader.close();
		    }
	    }
	    catch (Exception ignore)
	    {
	    	
	    }

		// Also delete the image of the removed item
			if (ImageToDelete!="" && !Item_Selected.equals(""))
			{
				try
				{
					File file = new File(getApplicationContext().getFilesDir()+"/"+ImageToDelete);
		    		file.delete();
				}
				catch(Exception ex)
				{
					Toast.makeText(this, "Error detected on Old Image Del:"+ex.getMessage()  ,Toast.LENGTH_LONG).show();
				}
			}
	    
	    try
	    {
	    	FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
	    	OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			osw.write(finaltemp);
			osw.flush();
			osw.close();
	    }
	    catch(Exception e)
	    {
	    	Toast.makeText(this, "Error detected:"+e.getMessage()  ,Toast.LENGTH_LONG).show();
	    }
	    // ALSO CHECK IF IT IS A FAVOURITE
	    if (FavouriteTODelete==-1)
	    {
	    	// favourite index not known yet
	    	isItFav();
	    	if (FavouriteTODelete!=-1)
	    	{
	    		// it was a favourite remove it also
	    		RemoveFromFavByIndex(FavouriteTODelete);
	    	}
	    }
	    else
	    {
	    	// was a favourite remove it
	    	RemoveFromFavByIndex(FavouriteTODelete);
	    }
	    dialogwait.dismiss();
	}
	
	/**
	 * Rewrites favouriteslist without the line at index, counting from zero over the lines before
	 * the first empty or "null" line. An index past the end copies every line back.
	 */
	private void RemoveFromFavByIndex(int index)
	{
		String FILENAME="favouriteslist";
		String finaltemp="";
		try
	    {
	    	//WRITE FROM favouriteslist EXCEPT THE LINE WE HAVE
	    	InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
			    String temp = "";
			    int position=0;// starting is 0
			    while ((temp = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp==null || temp=="null" || temp.equals("null") || temp.equals("")) break;
			    	else
			    	{
			    		if (position!=index)
			    		{
			    			finaltemp+=temp+"\n";
			    		}
			    	}
			    	position++;// INCREASE EVERY ITERATION
			    }
			    // NEED TO CLOSE THE INPUT STREAM
			    inputcStreamReader.close();
		    }
	    }
	    catch (Exception ignore)
	    {}
	    
	    try
		{
		    FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			osw.write(finaltemp);
			osw.flush();
			osw.close();
		}
		catch(Exception e)
		{
			Toast.makeText(this, "Error detected:Fav2."+e.getMessage()  ,Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Appends the line Category_ID|Item_Selected|Category_Filename_id, e.g. Shoes|2|3, after the
	 * existing lines. A missing file is read as empty, so the first favourite creates a one-line
	 * file.
	 */
	private void SetFavourite()
	{
		// ADD LINE
		String FILENAME="favouriteslist";
		String finaltemp="";
		
		try
	    {
	    	//WRITE EVERYTHING THAT IS IN THE FILE ALREADY
	    	InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
			    String temp = "";// WE DONT NEED TO SPLIT THAT AS IT WILL BE
			    while ((temp = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp==null || temp=="null" || temp.equals("null") || temp.equals("")) break;
			    	else
			    	{
		    			finaltemp+=temp+"\n";
			    	}
			    	
			    }
			    // NEED TO CLOSE THE INPUT STREAM
			    inputcStreamReader.close();
		    }
	    }
	    catch (Exception ignore)
	    {
	    	
	    }
		// NEXT WRITE THE NEW FAVOURITE LINE
		finaltemp+=Category_ID+"|"+Item_Selected+"|"+Category_Filename_id+"\n";
		
		// THEN SAVE IT
		try
		{
		    FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			osw.write(finaltemp);
			osw.flush();
			osw.close();
		}
		catch(Exception e)
		{
			Toast.makeText(this, "Error detected:Fav1."+e.getMessage()  ,Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Used in favourite view, where Category_Position is the entry's line in favouriteslist rather
	 * than in a category file; every other line before the first empty or "null" line is kept.
	 */
	private void UnSetFavouriteFromFavs()
	{
		// REMOVE AS LINE IT IS THE INTIAL CATEGORY POSITION
		String FILENAME="favouriteslist";
		String finaltemp="";
		int tempposition=0;
		try
	    {
	    	//WRITE EVERYTHING THAT IS IN THE FILE ALREADY. BUT NOT THIS LINE
	    	InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
			    String temp = "";
			    while ((temp = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp==null || temp=="null" || temp.equals("null") || temp.equals("")) break;
			    	else
			    	{
			    		// FIND THE LINE
			    		if (tempposition!=Integer.valueOf(Category_Position))
			    		{
			    			finaltemp+=temp+"\n";
			    		}
			    		tempposition++;
			    	}
			    	
			    }
			    // NEED TO CLOSE THE INPUT STREAM
			    inputcStreamReader.close();
		    }
	    }
	    catch (Exception ignore)
	    {
	    	
	    }
		
		// THEN SAVE IT
		try
		{
		    FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			osw.write(finaltemp);
			osw.flush();
			osw.close();
		}
		catch(Exception e)
		{
			Toast.makeText(this, "Error detected:Fav1."+e.getMessage()  ,Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Drops every favouriteslist line equal to Category_ID|Item_Selected|Category_Filename_id,
	 * duplicates included, and writes back the rest.
	 */
	private void UnSetFavourite()
	{
		// REMOVE AS LINE
		// The line FavouriteTODelete pointed at goes here, so a later delete looks it up again.
		FavouriteTODelete=-1;
		String FILENAME="favouriteslist";
		String finaltemp="";
		
		try
	    {
	    	//WRITE EVERYTHING THAT IS IN THE FILE ALREADY. BUT NOT THIS LINE
	    	InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
			    String temp = "";// WE DONT NEED TO SPLIT THAT AS IT WILL BE
			    while ((temp = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp==null || temp=="null" || temp.equals("null") || temp.equals("")) break;
			    	else
			    	{
		    			// FIND THE LINE
		    			String findline=Category_ID+"|"+Item_Selected+"|"+Category_Filename_id;
			    		// else add it to the final lines
			    		if (!temp.equals(findline))
			    		{
			    			finaltemp+=temp+"\n";
			    		}
			    	}
			    	
			    }
			    // NEED TO CLOSE THE INPUT STREAM
			    inputcStreamReader.close();
		    }
	    }
	    catch (Exception ignore)
	    {
	    	
	    }
		
		// THEN SAVE IT
		try
		{
		    FileOutputStream fOut = openFileOutput(FILENAME, MODE_PRIVATE);
		    OutputStreamWriter osw = new OutputStreamWriter(fOut); 
			osw.write(finaltemp);
			osw.flush();
			osw.close();
		}
		catch(Exception e)
		{
			Toast.makeText(this, "Error detected:Fav1."+e.getMessage()  ,Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reports whether the current item has a favourites line and stores the first match's
	 * zero-based index in FavouriteTODelete; a missing file gives false and leaves the index
	 * unchanged.
	 */
	private boolean isItFav()
	{
		// CHECK IF its a favourite by reading the fav filename
		boolean isItAFav=false;
		String FILENAME="favouriteslist";
		
		//Read the file and check if value exists already
		try
		{
			InputStream inputStream = openFileInput(FILENAME);
			if ( inputStream != null ) 
		    {
				InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
			    BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
			    String temp = "";
			    int position=0;
			    while ((temp = bufferedReader.readLine()) != null ) 
			    {
			    	if (temp==null || temp=="null" || temp.equals("null") || temp.equals("")) break;
			    	else
			    	{
		    			// FIND THE LINE
		    			String findline=Category_ID+"|"+Item_Selected+"|"+Category_Filename_id;
			    		// The whole line must match, so an entry with the same item index but
			    		// another category name or file id is not this item.
			    		if (temp.equals(findline))
			    		{
			    			FavouriteTODelete=position;
			    			isItAFav=true;
			    			break;
			    		}
			    		position++;
			    	}
			    	
			    }
			    // NEED TO CLOSE THE INPUT STREAM
			    inputcStreamReader.close();
		    }
		}
		catch (Exception ignore)
	    {
	    	
	    }
		return isItAFav;
	}
	
	/**
	 * Decodes the picked file at a quarter of its width and height, stretches it to 400x300 and
	 * writes it as JPEG quality 60 to tempimage.jpg in the files directory. Returns that full
	 * path, or "" after a toast when decoding or writing fails; e.g. a file BitmapFactory can't
	 * decode yields a null bitmap and createScaledBitmap throws.
	 */
	private String TryToShrinkImage(String path)
	{
		String result="";
		// SHRINK FUNCTION.
		try
		{
			InputStream image_stream = getContentResolver().openInputStream(Uri.fromFile(new File(path)));
			BitmapFactory.Options o = new BitmapFactory.Options();
	        o.inTempStorage = new byte[16 * 1024];
			   // Create a non-null option
			   o.outHeight=300;o.outWidth=400;
			   // Go through till image bounds is in specified limit
			   int scale=1;
			   // outWidth and outHeight are preset to 400 and 300, not read from the file, so the
			   // loop always ends at 4: at scale 1, 200 and 150 pass; at scale 2, 100 and 75 pass;
			   // at scale 4, 50 fails.
			   while(o.outWidth/scale/2>=70 && o.outHeight/scale/2>=70) {
			    scale*=2;
			   }

			   //Finally calculate the sample size
			   o.inSampleSize=scale;
			   Bitmap bitmap = BitmapFactory.decodeStream(image_stream, null, o);
			   image_stream.close();
			   bitmap = Bitmap.createScaledBitmap(bitmap, 400, 300, false);
			   FileOutputStream fOut = new FileOutputStream(getApplicationContext().getFilesDir()+"/tempimage.jpg");
	            //Compress the Bitmap format to JPEG
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
	            bitmap.recycle();
	 
	            //Cleaning the outputs
	            fOut.flush();
	            fOut.close();
	            // Every shrink writes the same file, so only one shrunk image is staged at a time.
	            result=getApplicationContext().getFilesDir()+"/tempimage.jpg";
	            bitmap=null;image_stream=null;
	            System.gc();
	   		   
		}
		catch(Exception e)
		{
			Toast.makeText(this, "Error detected.Shrinking."+e.getMessage()  ,Toast.LENGTH_LONG).show();
		}
		
		return result;
	}

}
