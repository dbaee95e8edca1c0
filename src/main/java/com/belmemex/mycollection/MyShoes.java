/*
 * Builds a grid of categories: entries parsed from a bundled XML raw resource come first, followed
 * by user categories read from the private file "settingsmaincategories", each shown as a label
 * and an image. onStart rebuilds the list and binds it, then after a short delay pads it with
 * blank cells through FixMyGrid and rebinds it behind a progress dialog. The click handler treats
 * the first four positions as fixed actions; later positions are matched to a line of the settings
 * file by GetCategoryNumber and open SelectedCategory with a "position|name|number" extra. The
 * background colour lives in the private file "settingscolor" and in the static
 * EXTRA_MESSAGE_SHOES_BGCol, which showSettings reads to preselect its spinner.
 */
package com.belmemex.mycollection;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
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

public class MyShoes extends Activity {
    /**
     * Intent extra key under which the chosen category string is passed to SelectedCategory.
     */
    public final static String EXTRA_MESSAGE_SHOES = "com.belmemex.myshoes.MESSAGESHOES";
    /**
     * Not final: GetGlobalColor and SetGlobalColor overwrite it with the current background colour
     * as a decimal int string, which showSettings parses back; being static, it is shared by every
     * instance of the activity.
     */
    public static String EXTRA_MESSAGE_SHOES_BGCol = "com.belmemex.myshoes.MESSAGESHOES_BGCol";
    private Dialog dialog;
    /**
     * Each map has "id", the label text, and "imageid", either a raw resource id as a string, a
     * file path, or an empty string for padding cells.
     */
    private ArrayList<HashMap<String, String>> mylist= new ArrayList<HashMap<String,String>>();
    private GridView mygrid;
    /**
     * Flag read by the spinner listener: 1 ignores the next selection event, 2 marks a
     * programmatic selection that only tints the spinner text, and 0 applies and saves the chosen
     * colour.
     */
    private int ChangeColor = 0;
    /**
     * Count of entries in mylist as seen by FixMyGrid; it restarts at 4 for the XML entries and
     * grows with each file category and padding cell.
     */
    private int cells = 4;
    private ProgressDialog dialogwait1;
    private AdView mAdView;

    private SimpleAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shoes);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh list on every start means categories added in another screen appear on return
        // without duplicating the old entries.
        mylist = new ArrayList<HashMap<String,String>>();
        final NodeList XMLnodes = XMLfromRawResource().getElementsByTagName("PERSON");

        for(int i=0; i<XMLnodes.getLength(); i++){
            HashMap<String,String> tmpList = new HashMap<String,String>();

            tmpList.put("id", XMLnodes.item(i).getChildNodes().item(0).getTextContent());
            // getIdentifier gives 0 when no raw resource has that name, so the cell then carries
            // "0" as its image id.
            tmpList.put("imageid", Integer.toString(getResources().getIdentifier(XMLnodes.item(i).getChildNodes().item(1).getTextContent(), "raw", getPackageName())));
            mylist.add(tmpList);
        }

        // File categories are appended after the XML entries so that grid position 4 corresponds
        // to the first line GetCategoryNumber counts.
        ReadValueFromPersonsFile();


        System.gc();
        // SimpleAdapter uses a numeric "imageid" as a resource id and any other string as an image
        // URI, which is how the file-path entries show stored images.
        String[] columns = {"id","imageid"};
        int[] images = {R.id.toptextMainCat1, R.id.imgMainCat};
        mAdapter = new SimpleAdapter(this, mylist, R.layout.rowmaincat,columns, images);
        mygrid = (GridView)findViewById(R.id.list);
        mygrid.setAdapter(mAdapter);

        // The delay lets the grid lay out first, so FixMyGrid can read real row and grid heights.
        long delay = 500;

        // Dismissed at the end of the delayed runnable, which still happens when FixMyGrid throws
        // because that exception is caught there.
        dialogwait1 = ProgressDialog.show(MyShoes.this, "Loading", "Please wait...", true);


        // Posted to the grid so that it runs on the UI thread, which alone may read the views and
        // change the list that the grid shows.
        mygrid.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // FixMyGrid appends to mylist, and a new adapter over the same list makes the
                    // grid show the added blank cells.
                    FixMyGrid();
                    // Already on the UI thread, so runOnUiThread swaps the adapter at once.
                    mAdapter = new SimpleAdapter(getApplicationContext(), mylist, R.layout.rowmaincat,new String[] {"id","imageid"}, new int[] {R.id.toptextMainCat1, R.id.imgMainCat});
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mygrid.setAdapter(mAdapter);
                        }
                    });
                }catch(Exception e){};
                dialogwait1.dismiss();
            }
        }, delay);
        // Set GridView's onItemClickListener
        mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of mylist: 0 to 3 are fixed actions, higher ones are
                // file categories and then padding cells.
                if(position == 1) {
                    String url = "http://www.collector-app.example";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }else if(position == 0){
                    Intent newActivity = new Intent(getApplicationContext(), AddNewCategory.class);
                    startActivity(newActivity);
                }else if(position == 2){
                    // Pseudo ids -1 and -2 use the same three-part, pipe-separated shape that
                    // GetCategoryNumber returns for real categories.
                    String SelectedCategoryID = "-1" + "|" + "favourites" + "|" + "-1";
                    if (SelectedCategoryID!= "") {
                        Intent newActivity = new Intent(getApplicationContext(), SelectedCategory.class);
                        newActivity.putExtra(EXTRA_MESSAGE_SHOES, SelectedCategoryID);
                        startActivity(newActivity);
                    }
                }else if(position == 3){
                    String SelectedCategoryID = "-2" + "|" + "Want To Buy" + "|" + "-2";
                    if (SelectedCategoryID!= "") {
                        Intent newActivity = new Intent(getApplicationContext(), SelectedCategory.class);
                        newActivity.putExtra(EXTRA_MESSAGE_SHOES, SelectedCategoryID);
                        startActivity(newActivity);
                    }
                }else{
                    String SelectedCategoryID = GetCategoryNumber(position - 4);
                    TextView Toptxt =  (TextView)view.findViewById(R.id.toptextMainCat1);

                    // GetCategoryNumber returns the literal "", and string literals are interned,
                    // so this reference comparison catches that result.
                    if (SelectedCategoryID!= "" && !Toptxt.getText().toString().trim().equals("")) {
                        Intent newActivity = new Intent(getApplicationContext(), SelectedCategory.class);
                        newActivity.putExtra(EXTRA_MESSAGE_SHOES, SelectedCategoryID);
                        startActivity(newActivity);
                    }
                }
            }
        });
        SetScreenBGColor(GetGlobalColor());

    }

    public void showSettings(View view) {
        // Create custom dialog object
        dialog = new Dialog(MyShoes.this);
        // Include settings_dialog layout
        dialog.setContentView(R.layout.settings_dialog);
        // Set dialog title
        dialog.setTitle(R.string.action_settings);
        Spinner txtbgcol_spinner = (Spinner) dialog.findViewById(R.id.txtbgcolor_spinner);
        // Set before the dialog is shown so the listener skips the first selection event instead
        // of saving the first spinner item as the colour.
        ChangeColor = 1;
        txtbgcol_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView,int position, long id) {
                if (ChangeColor == 1){
                    ChangeColor = 0;
                    return;
                }else if(ChangeColor == 2){
                    ChangeColor = 0;
                    try {
                        // The item text names a string resource holding a colour literal; for
                        // example an item "Red" is looked up as "ColorRed" and parsed with
                        // Color.parseColor.
                        int newColor = Color.parseColor(getStringResourceByName("Color" + ((TextView)parent.getChildAt(0)).getText()));

                        ((TextView) parent.getChildAt(0)).setTextColor(newColor);
                    }
                    catch(Exception e){
                        try {
                            ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);

                        }catch (Exception ee){

                        }
                    }

                    return;
                }
                // Reached only when the flag is 0, that is a user choice: tint the text, recolour
                // the grid and persist the colour.
                try{
                    GridView mygrid = (GridView)findViewById(R.id.list);
                    int newColor = Color.parseColor(getStringResourceByName("Color" + ((TextView)parent.getChildAt(0)).getText()));
                    ((TextView) parent.getChildAt(0)).setTextColor(newColor);
                    mygrid.setBackgroundColor(newColor);
                    SetGlobalColor(newColor);
                }catch(Exception e){
                    try{
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                    }catch(Exception ee){}
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        TextView BelmeMexLink = (TextView) dialog.findViewById(R.id.txtBelmeMexLink);
        BelmeMexLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.collector-app.example";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        ImageView BelmeMexLinkImg = (ImageView) dialog.findViewById(R.id.imgBelmeMex);
        BelmeMexLinkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.collector-app.example";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        BelmeMexLinkImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.raw.logomain));
        // Now that the dialog is set up, it's time to show it
        dialog.show();

        try{
            // Finds the spinner item whose colour equals the current background; setting the flag
            // to 2 before setSelection makes the resulting callback only tint the text. With
            // several equal colours the last match is selected.
            for (int i = 0; i < txtbgcol_spinner.getCount(); i++){
                int result = Color.parseColor(getStringResourceByName("Color" + txtbgcol_spinner.getItemAtPosition(i).toString()));

                if (Integer.parseInt(EXTRA_MESSAGE_SHOES_BGCol) == result){
                    ChangeColor = 2;
                    txtbgcol_spinner.setSelection(i, true);
                }
            }
        }catch(Exception e){}
    }

    /**
     * A name with no string resource gives id 0, for which getString throws
     * Resources.NotFoundException; the spinner callers catch that.
     */
    private String getStringResourceByName(String aString)
    {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }

    public void ReadValueFromPersonsFile(){
        //Appends the categories stored in the settings file to the grid list
        String FILENAME = "settingsmaincategories";
        String temp;
        // Reset to the four fixed entries before counting file lines, matching the fresh list
        // built in onStart.
        cells = 4;
        try{
            InputStream inputStream = openFileInput(FILENAME);
            InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);


            while ( (temp = bufferedReader.readLine()) != null ) {
                // Reading stops at the first empty or "null" line, and GetCategoryNumber stops at
                // the same point.
                if (temp == "null" || temp == null || temp.equals("null") || temp.equals("")) break;

                if(temp.contains("|")) {
                    String name = "";
                    String number = "";
                    // Splits at the first pipe: "Boots|image12.png" gives the label "Boots" and
                    // the file name "image12.png".
                    for(int i = 0; i < temp.length(); i++){
                        if(temp.charAt(i) == '|') {
                            number = temp.substring(i + 1);
                            break;
                        }else{
                            name = name + temp.charAt(i);
                        }
                    }
                    HashMap<String,String> tempList = new HashMap<String,String>();
                    tempList.put("id", name);
                    // An absolute path under the app's files directory, which the adapter loads as
                    // an image URI.
                    tempList.put("imageid", getApplicationContext().getFilesDir() + "/" + number);
                    mylist.add(tempList);
                    cells ++;
                }
            }
            inputcStreamReader.close();
            inputStream.close();
        }catch(Exception e){

        }
    }

    /**
     * Pads the list with blank cells while the estimated rows do not fill the grid, adding a
     * second cell whenever the count turns odd. Example: 6 cells, rows 200 high, grid 1000 high:
     * rowcount 3 gives 600, so 2 cells are added (8, rowcount 4); 800 adds 2 more (10, rowcount
     * 5); 1000 is not below 1000, so it stops at 10.
     */
    private void FixMyGrid(){
        //Pad the grid with empty cells until it fills the screen, keeping an even cell count
        int rowcount = cells/2;
        // The first visible child's height stands for the row height; if no child is laid out yet,
        // getChildAt returns null and the call throws, which the posted runnable catches.
        int roheight = mygrid.getChildAt(mygrid.getFirstVisiblePosition()).getHeight();
        int gridheight = mygrid.getHeight();
        // A zero row or grid height skips padding entirely, including the odd-count fix.
        while(rowcount > -1 && roheight > 0 && gridheight > 0){
            if(rowcount * roheight < gridheight){
                HashMap<String,String> tempList = new HashMap<String,String>();
                tempList.put("id", "");
                tempList.put("imageid", "");
                mylist.add(tempList);
                cells++;
                if(cells % 2 == 1) {
                    HashMap<String, String> tempList1 = new HashMap<String, String>();
                    tempList1.put("id", "");
                    tempList1.put("imageid", "");
                    mylist.add(tempList1);
                    cells++;
                }
                rowcount++;
            }else{
                if(cells % 2 == 1) {
                    HashMap<String,String> tempList = new HashMap<String,String>();
                    tempList.put("id", "");
                    tempList.put("imageid", "");
                    mylist.add(tempList);
                    cells++;
                }
                break;
            }
        }
    }

    /**
     * Parses the bundled XML; on any parse or I/O error it shows a toast and returns null.
     */
    private Document XMLfromRawResource()
    {
        Document doc = null;
        DocumentBuilder db;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try{
            db = dbf.newDocumentBuilder();
            InputStream inputstream = getResources().openRawResource(R.raw.maincategorydata);
            InputSource is = new InputSource();
            is.setByteStream(inputstream);
            doc = db.parse(is);
            inputstream.close();

        }
        catch (ParserConfigurationException e){ Toast.makeText(MyShoes.this, "ERROR:XML parse", Toast.LENGTH_LONG).show(); }
        catch (SAXException e){ Toast.makeText(MyShoes.this, "ERROR:structure", Toast.LENGTH_LONG).show(); }
        catch (IOException e){ Toast.makeText(MyShoes.this, "ERROR:I/O", Toast.LENGTH_LONG).show(); }
        return doc;
    }

    /**
     * position is zero-based among the file's lines; returns "position|name|number" or "" when no
     * pipe-bearing line sits at that index or reading fails.
     */
    private String GetCategoryNumber(int position){
        String FILENAME = "settingsmaincategories";

        try{
            InputStream inputStream = openFileInput(FILENAME);
            InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
            String temp;

            int temppos = 0;
            while ( (temp = bufferedReader.readLine()) != null ) {

                if (temp == "null" || temp == null || temp.equals("null") || temp.equals("")) {
                    break;
                }
                if( temppos == position && temp.contains("|")){
                    String name = "";
                    String number = "";
                    for(int i = 0; i < temp.length(); i++){
                        if(temp.charAt(i) == '|'){
                            number = temp.substring(i+1);
                            break;
                        }else{
                            name = name + temp.charAt(i);
                        }
                    }
                    // Drops a four-character extension and the "image" prefix: "image12.png"
                    // becomes "image12" and then "12". A file name under four characters throws
                    // here and yields "".
                    number = number.substring(0,number.length()-4);
                    number = number.replace("image", "");
                    inputcStreamReader.close();
                    return position + "|" + name + "|" + number;
                }
                temppos++;
            }
            inputcStreamReader.close();
            inputStream.close();

        }catch(Exception e){
        }
        //don't change this value as it will set to empty the value of output
        return "";
    }

    private void SetGlobalColor(int ColorValue)
    {
        // The static copy is updated before writing, so showSettings sees the new colour even if
        // the file write fails.
        EXTRA_MESSAGE_SHOES_BGCol = String.valueOf(ColorValue);
        //This value will be saved in a Global single value file containing the BG color
        String FILENAME = "settingscolor";

        try{
            // MODE_PRIVATE replaces the previous contents, so the file only ever holds
            // one value.
            FileOutputStream fOut = openFileOutput(FILENAME,MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.write(String.valueOf(ColorValue));
            osw.flush();
            osw.close();
        }catch(Exception e){
            Toast.makeText(MyShoes.this, "Error detected:BgCol." + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private int GetGlobalColor()
    {
        // Falls back to the "ColorDefault" string resource when the colour file is missing, empty
        // or not a number.
        int defaultColor = Color.parseColor(getStringResourceByName("ColorDefault"));
        try{
            String FILENAME = "settingscolor";
            InputStream inputStream = openFileInput(FILENAME);
            InputStreamReader inputcStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputcStreamReader);
            String temp = bufferedReader.readLine();
            inputcStreamReader.close();
            // An empty file gives a null line, and Integer.valueOf(null) throws
            // NumberFormatException, leaving the default in place.
            defaultColor = Integer.valueOf(temp);

        }catch(Exception e){
        }
        // Keeps the static copy in step with the colour actually applied, for showSettings to
        // match against.
        EXTRA_MESSAGE_SHOES_BGCol = String.valueOf(defaultColor);
        return defaultColor;
    }

    /**
     * Applies the colour to the grid view, looked up by id each time.
     */
    private void SetScreenBGColor(int ColorValue){
        GridView mygrid = (GridView)findViewById(R.id.list);
        mygrid.setBackgroundColor(ColorValue);
    }
}
