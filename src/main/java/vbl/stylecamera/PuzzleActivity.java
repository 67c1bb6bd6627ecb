/*
 * Builds a collage screen from the two, three or four image paths in StyleCameraApp.savedPaths.
 * showPuzzleFragment picks one of eighteen nested fragments by image count and
 * StyleCameraApp.selectedIndex and places it in contentFrame, and a tap in the thumbnail strip
 * changes that index and swaps the fragment. Each fragment decodes the saved images into its cells
 * and wires every cell to shared static listeners: a tap records the cell in selectedView and its
 * bitmap in currentBitmap, then opens the popup from showPopupMenu, while a long press starts a
 * drag that swaps two cells' pictures on drop. The popup actions work on those two static fields:
 * a gallery pick returns through onActivityResult to loadPickedImage, rotate replaces
 * currentBitmap, and flip shows a copy mirrored by mirrorBitmap. The done button requests an ad
 * through showInterstitialAd, then saveImage captures contentFrame as drawn, writes it as a JPEG
 * and opens ShareActivity.
 */
package vbl.stylecamera;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import vbl.stylecamera.splash.MainActivity;

public class PuzzleActivity extends Activity {
	Button doneButton;
	RelativeLayout galleryButton;
	RelativeLayout rotateButton;
	RelativeLayout flipButton;
	/**
	 * Thumbnail strip of layout choices. Its adapter depends on how many paths are saved, and a
	 * tap on position pos becomes StyleCameraApp.selectedIndex.
	 */
	HorizontalListView puzzleGallery;
	/**
	 * Host for the layout fragment. showPuzzleFragment replaces its content and saveImage captures
	 * its drawing, so the saved picture is whatever the current fragment shows at that moment.
	 */
	FrameLayout contentFrame;
	
	/**
	 * Cell last tapped in the current fragment. It is static so the static popup handlers, and
	 * loadPickedImage after the gallery returns, can reach it. The popup opens only from a cell
	 * tap, and each tap sets this first.
	 */
	static View selectedView;
	/**
	 * Bitmap the tapped cell showed at tap time. Rotate replaces it with its rotated result, so
	 * repeated rotations build on one another. Flip and a gallery pick leave it unchanged.
	 */
	static Bitmap currentBitmap;
	private static boolean pendingFlag = false;
	static LinearLayout actionLayout;
	/**
	 * Target size that the rotate handler divides by currentBitmap's dimensions when it computes a
	 * scale.
	 */
	static int viewWidth;
	static int viewHeight;
	/**
	 * Quarter-turn counter advanced by the rotate handler. It is reset to 0 on reaching 360,
	 * before 90 is added, so its values run 90, 180, 270, 360, 90 and so on.
	 */
	static int rotationAngle=0;
	
	
	
   /**
    * Steps run in a fixed order. The layout must be set before any findViewById, and the strip and
    * contentFrame must be looked up before showPuzzleFragment commits the first layout and the
    * strip gets its click listener.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);
		
		RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
 		// The banner is created, added and loaded only when StyleCameraApp.isOnline reports a
 		// connection. Otherwise the container keeps the visibility the layout gives it, and no ad
 		// request is made.
 		if(StyleCameraApp.isOnline(PuzzleActivity.this))
 		{
 			adContainer.setVisibility(View.VISIBLE);      
 			// Uses the ad SDK's 320 by 50 banner size with a placement id kept in StyleCameraApp;
 			// loadAd starts the request and returns at once.
 			AdView adView = new AdView(this,StyleCameraApp.nativeAdPlacementId3,  AdSize.BANNER_320_50);
 			adContainer.addView(adView);
 			adView.loadAd();
 		}
			galleryButton=(RelativeLayout)findViewById(R.id.btn_galary);
			rotateButton=(RelativeLayout)findViewById(R.id.btn_rotate);
			flipButton=(RelativeLayout)findViewById(R.id.btn_flip);
			actionLayout=(LinearLayout)findViewById(R.id.action);
			doneButton=(Button)findViewById(R.id.btn_done);
			puzzleGallery=(HorizontalListView)findViewById(R.id.gviewpuzzle);
			
			contentFrame=(FrameLayout)findViewById(R.id.contentFrame);
			
		
			// Logs each saved path and the starting layout index; nothing else reads this loop.
			for(int i=0;i<StyleCameraApp.savedPaths.size();i++)
				{
				Log.e("ImagE ","Path::--"+StyleCameraApp.savedPaths.get(i));
		
				}
			Log.e("Position","-----"+StyleCameraApp.selectedIndex);
			
			// Only counts of 2, 3 and 4 give the strip an adapter, each with its own drawable set.
			// For any other count the strip gets no adapter. showPuzzleFragment also finds no
			// match for such a count, so contentFrame stays empty.
			if(StyleCameraApp.savedPaths.size()==2)
				{
					puzzleGallery.setVisibility(View.VISIBLE);
			 		ColorAdapter tImageAdapter = new ColorAdapter(PuzzleActivity.this, StyleCameraApp.g2Drawables);
					puzzleGallery.setAdapter(tImageAdapter);
				}
		
			if(StyleCameraApp.savedPaths.size()==3)
			{
				puzzleGallery.setVisibility(View.VISIBLE);
		 		ColorAdapter tImageAdapter = new ColorAdapter(PuzzleActivity.this, StyleCameraApp.g3Drawables);
				puzzleGallery.setAdapter(tImageAdapter);
			}
			
			if(StyleCameraApp.savedPaths.size()==4)
			{
				puzzleGallery.setVisibility(View.VISIBLE);
		 		ColorAdapter tImageAdapter = new ColorAdapter(PuzzleActivity.this, StyleCameraApp.g4Drawables);
				puzzleGallery.setAdapter(tImageAdapter);
			}
		
			
			// Shows the layout for the index already in StyleCameraApp.selectedIndex, which this
			// screen does not reset, so it opens on the layout chosen last; three paths with index
			// 2 show ThreeThreeFragment.
			showPuzzleFragment();
			
			// A thumbnail tap stores its position as the layout index and rebuilds the collage.
			// The new fragment decodes the saved files again, so gallery picks, rotations and
			// swaps made in the old layout are not carried over.
			puzzleGallery.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int pos, long arg3) {
					StyleCameraApp.selectedIndex=pos;
					showPuzzleFragment();
					
				}
			});

			doneButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					// Sets StyleCameraApp.outputFolder before the save starts; it is set only in
					// this handler.
					StyleCameraApp.outputFolder="pzl";
					// The ad request is only started here. saveImage runs straight after, and the
					// ad, if one loads, is shown later from its onAdLoaded callback.
					showInterstitialAd();
					saveImage();
				}
			});
			
		
	}

	/**
	 * Captures contentFrame exactly as it is drawn, including all cell edits, and writes it under
	 * StyleCameraApp.appFolderName on external storage. Once the file is written, it asks the
	 * media scanner to index it and then opens ShareActivity. The captured bitmap is also left in
	 * StyleCameraApp for the next screen.
	 */
	private void saveImage()
	{
		// The drawing cache must be enabled before getDrawingCache returns the frame's pixels.
		// Both copies come from the same cache, so overlayBitmap and currentBitmap hold identical
		// but separate mutable ARGB_8888 bitmaps, and sharedBitmap is the very same object as
		// currentBitmap.
		contentFrame.setDrawingCacheEnabled(true);
		contentFrame.setDrawingCacheQuality(FrameLayout.DRAWING_CACHE_QUALITY_HIGH);
		StyleCameraApp.overlayBitmap = contentFrame.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
		StyleCameraApp.currentBitmap = contentFrame.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
		StyleCameraApp.sharedBitmap=StyleCameraApp.currentBitmap;
		// The folder sits under the external storage root, and mkdirs does nothing when the folder
		// already exists. The file is named style <milliseconds>.jpg, so two saves get different
		// names unless they fall in the same millisecond.
		String root = Environment.getExternalStorageDirectory().toString();
		File saveFolder = new File(root + "/" + StyleCameraApp.appFolderName);
		saveFolder.mkdirs();
		File imagePath = new File(saveFolder, "style " + System.currentTimeMillis() + ".jpg");
		
		// The path, and a Uri parsed from that plain path, are published before the write. After a
		// successful write, imageUri is replaced by a file Uri for the media scan.
		StyleCameraApp.selectedImagePath=imagePath.getPath();	
		StyleCameraApp.imageUri = Uri.parse(StyleCameraApp.selectedImagePath);
		
		// Removes any file with the same name before writing, so the JPEG is written into a new
		// empty file.
		if(imagePath.exists()){
			imagePath.delete();
		}
		// A failure here is printed and ends the save: no success message, scan request or
		// ShareActivity follows.
		try {
			
			if (!imagePath.exists()) {
				imagePath.createNewFile();
			}
			// Writes at JPEG quality 80 of 100. The stream is closed before the result is checked,
			// so the file is closed whether compress returns true or false.
			FileOutputStream out = new FileOutputStream(imagePath);
			// compress reports a failed write, such as a full storage, by returning false.
			boolean written = StyleCameraApp.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			if (!written) {
				throw new IOException("The picture could not be written");
			}
			// The cache is switched off only on this success path. If the write fails, the method
			// returns with the frame's drawing cache still enabled.
			contentFrame.setDrawingCacheEnabled(false);
			Toast.makeText(PuzzleActivity.this, "Save Successfully",Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		
		// The scan broadcast asks the media scanner to index the new file. ShareActivity then
		// opens with CLEAR_TOP: if one is already running in the task, the activities above it are
		// closed and it receives this intent, instead of a second copy being stacked.
		Intent mediaScanIntent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		StyleCameraApp.imageUri=Uri.fromFile(new File(StyleCameraApp.selectedImagePath));
		mediaScanIntent.setData(StyleCameraApp.imageUri); 
		
		this.sendBroadcast(mediaScanIntent);
		Intent i = new Intent(PuzzleActivity.this, ShareActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.activity_down_in,R.anim.activity_down_out);

	
	
	}
	
	/**
	 * Only request code 1, the code the gallery pick in showPopupMenu uses, together with
	 * RESULT_OK, reaches loadPickedImage; a cancelled pick changes nothing. The pick is started on
	 * the fragment's host activity, which is this one, so the result arrives here.
	 */
	@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 1 && resultCode == RESULT_OK) {
				loadPickedImage(data);
			}
		}

		/**
		 * Turns the picked content Uri into a file path through the media store's DATA column and
		 * puts the decoded image into selectedView. It relies on a cell tap having set
		 * selectedView before the popup started the pick.
		 */
		void loadPickedImage(Intent data) {

			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(),
					filePathColumn, null, null, null);
			// Reads only the first row, which is the single picked item.
			cursor.moveToFirst();
			String picturePath = cursor.getString(cursor
					.getColumnIndex(filePathColumn[0]));
			// The path is read before the cursor is closed. The image is decoded at full size into
			// the selected cell, and currentBitmap is left as it was until the next tap on a cell.
			// A picture with no file path, such as one from a cloud provider, is read from its Uri.
			cursor.close();
			try {
				((ImageView) selectedView).setImageBitmap(picturePath != null ? BitmapFactory
						.decodeFile(picturePath) : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Opens a small focusable popup beside the tapped cell with three actions, all working on
		 * selectedView and currentBitmap. It is static so the static fragments can call it; the
		 * activity passed in inflates the layout and starts the gallery pick, so its
		 * onActivityResult gets the result.
		 */
		static void showPopupMenu(final Activity activity, Point location) {
	    final PopupWindow popupWindow;
	    LinearLayout viewGroup=(LinearLayout)activity.findViewById(R.id.popup);
	    LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
	    View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup); // Inflate the layout of the popupWindow
	   popupWindow= new PopupWindow(activity); // Declare/Initialize the popup Window and all the other stuffs
	    popupWindow.setContentView(layout);
	    // Size and offset are fixed pixel values, not scaled by screen density. The popup's
	    // top-left lands 30 px right of and 30 px below the point passed in, so a cell at (100,
	    // 400) gets the popup at (130, 430).
	    popupWindow.setWidth(200);
	    popupWindow.setHeight(60);
	    popupWindow.setFocusable(true);
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, location.x+30, location.y+30);

	    // Each of the three actions dismisses the popup after doing its work, so one tap on a cell
	    // allows one action.
	    ImageView image = (ImageView) layout.findViewById(R.id.image); // Set the onClick events for the menu items.
	    ImageView rotate = (ImageView) layout.findViewById(R.id.rotate);
	    ImageView flip = (ImageView) layout.findViewById(R.id.flip);

	    // Starts the system picker for any image type with request code 1. The chosen image
	    // arrives later through onActivityResult, which fills whichever cell selectedView names at
	    // that time.
	    image.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	  		Intent galleryIntent = new Intent(Intent.ACTION_PICK);
			galleryIntent.setType("image/*");
			activity.startActivityForResult(galleryIntent, 1);
	        popupWindow.dismiss();
	      }
	    });
	    // Turns currentBitmap a quarter turn, stores the result back in currentBitmap and shows it
	    // in the selected cell.
	    rotate.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  if(rotationAngle==360)
	    		  rotationAngle=0;
	    	rotationAngle=rotationAngle+90;
	    	
	    	float scaleWidth = (float) viewWidth / currentBitmap.getWidth();
	    	float scaleHeight = (float) viewHeight / currentBitmap.getHeight();
	    	
	    	Matrix matrix=new Matrix();
	    	if(scaleWidth>scaleHeight)
	    	matrix.setScale(scaleWidth, scaleWidth);
	    	else
	    	matrix.setScale(scaleHeight, scaleHeight);
	    	// setRotate(90) sets the whole matrix to a clockwise quarter turn, so createBitmap
	    	// returns a bitmap with width and height swapped: an 800 by 600 picture comes back 600
	    	// by 800. Storing it in currentBitmap makes the next tap turn this result again, so
	    	// two taps show the picture upside down.
	    	matrix.setRotate(90);
	    	Bitmap newBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
	    	currentBitmap=newBitmap;
	    	((ImageView)selectedView).setImageBitmap(newBitmap);
	    	popupWindow.dismiss();
	      
	    	}
	    });
	    // Shows a left-to-right mirrored copy of currentBitmap in the selected cell; currentBitmap
	    // itself is not replaced.
	    flip.setOnClickListener(new OnClickListener() {
	      public void onClick(View v) {
	    	  ((ImageView)selectedView).setImageBitmap(mirrorBitmap(currentBitmap, 2));
	    	  popupWindow.dismiss();
	      }

	    });
	  }
		/**
		 * Shared drag handler for every cell. Returning true for every action, ACTION_DRAG_STARTED
		 * included, tells the platform the view accepts the drag, so each cell keeps receiving
		 * drag events and any cell can take the drop.
		 */
		static View.OnDragListener dragListener = new View.OnDragListener() {

			@Override
			public boolean onDrag(View v, DragEvent event) {
				switch (event.getAction()) {
					case DragEvent.ACTION_DRAG_STARTED: // signal for the start of a drag and drop operation.
		
							break;
						// Entering and leaving a cell during a drag are only logged; nothing is
						// highlighted.
						case DragEvent.ACTION_DRAG_ENTERED:
							Log.i("Drag Event", "Entered");
							break;
						case DragEvent.ACTION_DRAG_EXITED:
							Log.i("Drag Event", "Exited");
							break;
						case DragEvent.ACTION_DRAG_LOCATION: // after ACTION_DRAG_ENTERED action.
		
							break;
						case DragEvent.ACTION_DRAG_ENDED: // signal for the end of a drag and drop operation.
		
							break;
						// On drop, the cell under the finger (v) and the cell that started the
						// drag trade drawables; the starting cell arrives as local state from
						// dragStartListener. Dropping a cell on itself swaps its drawable with
						// itself, so nothing changes. The Drawable objects themselves move, and
						// selectedView and currentBitmap are not touched.
						case DragEvent.ACTION_DROP: // signal to drop the dragged element on the target.
		
									ImageView targetView = (ImageView) v;
									ImageView sourceView = (ImageView) event.getLocalState();
		
		
									Drawable target_image = targetView.getDrawable();
									Drawable source_image = sourceView.getDrawable();
		
									sourceView.setImageDrawable(target_image);
									targetView.setImageDrawable(source_image);
		
								
							break;
						default:
									break;
					}
		
				return true;
			}
		};
		
		/**
		 * A long press starts a drag from the pressed cell. The clip data is empty because the
		 * drop handler reads only the local state, which is the pressed view itself. The shadow
		 * comes from ColorShadowBuilder.
		 */
		static View.OnLongClickListener dragStartListener = new View.OnLongClickListener() {
			// defines the one method for the interface, which is called when the View is long-clicked
			public boolean onLongClick(View v) {
				// create a stub ClipData containing the relational data text string.
				ClipData data = ClipData.newPlainText("", "");
				// create a new View.DragShadowBuilder for the long-clicked imageView
				DragShadowBuilder  shadowBuilder= new ColorShadowBuilder(v);
				// start the drag and drop operation of the imageView
				v.startDrag(data, shadowBuilder, v, 0);
				return false;
			}
		};
	
		
		
		/**
		 * Layout 0 for two images, built from R.layout.two_one_frag when savedPaths holds two
		 * paths and selectedIndex is 0. It loads savedPaths 0 and 1 into cells img1 and img2. Both
		 * cells share the same tap, long-press and drop handling, so all editing goes through the
		 * activity's static fields and listeners.
		 */
		public static class TwoOneFragment extends Fragment {
			
			/**
			 * Kept as fields because the click listeners read them when a cell is tapped, after
			 * onCreateView has returned.
			 */
			TouchImageView image1;
			TouchImageView image2;
			
			/**
			 * Screen position of the last tapped cell. Each tap overwrites it, and both cells of
			 * this fragment share it.
			 */
			Point location;
		
			/**
			 * Inflates with attachToRoot false because the fragment transaction adds the returned
			 * view to contentFrame itself. Attaching it here as well would give the view a second
			 * parent.
			 */
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.two_one_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
			
				// decodeFile loads each picture at its full stored size. For a path it cannot
				// decode it returns null, and that cell starts empty.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);

				
				  	
				  	// A tap makes this cell the popup's target: selectedView and currentBitmap are
				  	// set before showPopupMenu, so rotate, flip and a later gallery result all act
				  	// on it. The BitmapDrawable cast matches what ImageView.setImageBitmap
				  	// installs.
				  	image1.setOnClickListener(new OnClickListener()
				  	{


						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							// getLocationOnScreen writes the cell's top-left corner, in screen
							// pixels, into loc; showPopupMenu adds its fixed offset to this point.
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
	
		/**
		 * Layout 1 for two images, built from R.layout.two_two_frag when savedPaths has two
		 * entries and selectedIndex is 1. Cells img1 and img2 get savedPaths 0 and 1 and the
		 * shared drag and tap listeners, as in TwoOneFragment.
		 */
		public static class TwoTwoFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			
			Point location;
		
			/**
			 * The container is used only for layout parameters. The view is returned unattached
			 * and placed in contentFrame by the replace transaction in showPuzzleFragment.
			 */
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.two_two_frag, container,
						false);				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				
				
			
				// Index 1 is always present here, because showPuzzleFragment creates this fragment
				// only when savedPaths has exactly two entries.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);


				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// Tapping img2 points selectedView and currentBitmap at the second cell,
				  	// replacing whatever an earlier tap on img1 set, then opens the popup next to
				  	// it.
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

		/**
		 * Layout 2 for two images, from R.layout.two_three_frag, chosen for two saved paths with
		 * selectedIndex 2. img1 shows savedPaths 0 and img2 shows savedPaths 1, and either cell
		 * can be tapped for the popup or long-pressed to start a drag.
		 */
		public static class TwoThreeFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
		
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.two_three_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				
			
				// Both decodes run on the main thread while the view is built, and each cell holds
				// its own full-size bitmap.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);

				
				  	// The drawable read here may have been swapped in from img2 by an earlier
				  	// drag. The popup then edits the picture this cell shows now, not the one
				  	// first decoded for it.
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{
						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							// The position is read at tap time, so the popup follows the cell's
							// current place on screen.
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
		/**
		 * Layout 3 for two images, from R.layout.two_four_frag, shown for two saved paths and
		 * selectedIndex 3, with the same two-cell wiring as the other two-image layouts.
		 */
		public static class TwoFourFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			
			/**
			 * Only this instance's listeners read location. A new instance, created by a thumbnail
			 * tap, starts with it unset until its first cell tap.
			 */
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.two_four_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				
			
				// Cell order follows savedPaths: img1 takes the first saved picture and img2 the
				// second.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{
						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	// On a tap, the second cell becomes the popup target, so a gallery pick
				  	// started from this popup lands in img2 through loadPickedImage.
				  	image2.setOnClickListener(new OnClickListener()
				  	{
						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

		/**
		 * Layout 4 for two images, from R.layout.two_five_frag, shown when savedPaths has two
		 * entries and selectedIndex is 4. Its two cells are wired like the other two-image
		 * layouts.
		 */
		public static class TwoFiveFragment extends Fragment {
		
			TouchImageView image1;
			TouchImageView image2;
			
			Point location;
		
			/**
			 * Builds the two cells in order: inflate, find img1 and img2, decode the saved files,
			 * attach the drag listeners and then the tap listeners, and return the unattached
			 * view.
			 */
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.two_five_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);

				
			
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);

				
				  	// Setting currentBitmap on every tap means rotate always starts from the
				  	// picture this cell shows, even when another cell was edited just before.
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							// getActivity() is the hosting PuzzleActivity, so a gallery pick from
							// this popup returns to its onActivityResult.
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
		/**
		 * Layout 5 for two images, from R.layout.two_six_frag. It is the last two-image choice in
		 * showPuzzleFragment (selectedIndex 5); higher indices have no fragment.
		 */
		public static class TwoSixFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.two_six_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);

				
			
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				// Every cell gets both dragStartListener and dragListener, so any cell can start a
				// drag and any cell can take the drop and trade pictures with the source.
				image1.setOnLongClickListener(dragStartListener);
				
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				
				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	// Second cell's tap: the static fields name img2 until another cell is tapped.
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
		
		/**
		 * Layout 0 for three images, from R.layout.three_one_frag, used when savedPaths has three
		 * entries and selectedIndex is 0. Cells img1 to img3 receive savedPaths 0 to 2 in order.
		 * Each cell shares the activity's tap, long-press and drop handling.
		 */
		public static class ThreeOneFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			/**
			 * Third cell; only the three- and four-image layouts look it up.
			 */
			TouchImageView image3;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.three_one_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
			
				// The three-path check in showPuzzleFragment makes indices 0, 1 and 2 valid here.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// Tap on the third cell: it becomes selectedView, its bitmap is captured as
				  	// currentBitmap, and the popup opens beside it.
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

		/**
		 * Layout 1 for three images, from R.layout.three_two_frag (three saved paths,
		 * selectedIndex 1), with the same three-cell setup as ThreeOneFragment.
		 */
		public static class ThreeTwoFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				// Inflated unattached; contentFrame receives the view when showPuzzleFragment's
				// replace transaction runs.
				View rootView = inflater.inflate(R.layout.three_two_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
			
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				// All three cells get drag listeners, so a drop can swap any pair: dropping img3
				// on img1 moves the third picture into the first cell and the first picture into
				// the third.
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// The third cell's handler matches the other two; only the cell it names
				  	// differs.
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
		
		/**
		 * Layout 2 for three images, built from R.layout.three_three_frag when savedPaths has
		 * three entries and selectedIndex is 2. It fills three cells from the saved paths and
		 * hands edits to the activity's popup and drag handlers.
		 */
		public static class ThreeThreeFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.three_three_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
			
				// Each decode is at full size, so three source pictures are held in memory at once
				// while this layout is shown.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				

				
				  	// A tap on img1 stores the cell and the bitmap it shows right now, then opens
				  	// the popup; rotate and flip act only on this stored pair.
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							// Screen coordinates of the cell's top-left corner; the popup is
							// offset from here.
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
		
		/**
		 * Layout 3 for three images, from R.layout.three_four_frag, chosen for three saved paths
		 * and selectedIndex 3. Its cell setup is the same as the other three-image layouts.
		 */
		public static class ThreeFourFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.three_four_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
			
				// savedPaths order decides placement: the first path goes into img1, the second
				// into img2, the third into img3.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	// The middle cell's tap handler. It replaces selectedView and currentBitmap,
				  	// so edits from the popup now go to img2.
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

		/**
		 * Layout 4 for three images, from R.layout.three_five_frag, shown when savedPaths has
		 * three entries and selectedIndex is 4.
		 */
		public static class ThreeFiveFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			
			Point location;
		
			/**
			 * Builds the three cells, wires drag start and drop on each, then the tap handlers. A
			 * thumbnail tap replaces this fragment with a fresh one, dropping every edit made
			 * here.
			 */
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.three_five_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
			
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// The third cell's tap sets the static fields that the popup's rotate, flip
				  	// and gallery actions read.
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

		/**
		 * Layout 5 for three images, from R.layout.three_six_frag, the last three-image choice
		 * (selectedIndex 5) in showPuzzleFragment.
		 */
		public static class ThreeSixFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.three_six_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
			
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				// Long press starts a drag from this cell, and a drop onto it swaps pictures; the
				// same two listeners serve every cell of every layout.
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				
				
				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// Tap on img3: records it as the target and opens the popup beside it.
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
		
		/**
		 * Layout 0 for four images, from R.layout.four_one_frag, used when savedPaths holds four
		 * paths and selectedIndex is 0. Cells img1 to img4 receive savedPaths 0 to 3 in order, and
		 * each cell shares the activity's tap, long-press and drop handling.
		 */
		public static class FourOneFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			/**
			 * Fourth cell, looked up only by the four-image layouts.
			 */
			TouchImageView image4;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.four_one_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
				image4=(TouchImageView)rootView.findViewById(R.id.img4);
			
				// The four-path check in showPuzzleFragment keeps indices 0 to 3 in range here.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image4.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(3)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				
				image4.setOnLongClickListener(dragStartListener);
				image4.setOnDragListener(dragListener);
				

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{
						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// Tap on the fourth cell: it becomes selectedView, its bitmap is captured as
				  	// currentBitmap, and the popup opens beside it.
				  	image4.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image4;
							currentBitmap =((BitmapDrawable)image4.getDrawable()).getBitmap();
							
							selectedView = v;
							image4.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}
		
		/**
		 * Layout 1 for four images, from R.layout.four_two_frag (four saved paths, selectedIndex
		 * 1), with the same four-cell setup as FourOneFragment.
		 */
		public static class FourTwoFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			TouchImageView image4;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				// The root view is returned unattached, and the replace transaction adds it to
				// contentFrame.
				View rootView = inflater.inflate(R.layout.four_two_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
				image4=(TouchImageView)rootView.findViewById(R.id.img4);
			
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image4.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(3)));
				// Four cells, each wired for drag start and drop, so any of the six possible pairs
				// can trade pictures.
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				
				image4.setOnLongClickListener(dragStartListener);
				image4.setOnDragListener(dragListener);
				

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{
						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// Fourth cell's tap handler; only the cell it names differs from the other
				  	// three.
				  	image4.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image4;
							currentBitmap =((BitmapDrawable)image4.getDrawable()).getBitmap();
							
							selectedView = v;
							image4.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

		/**
		 * Layout 2 for four images, built from R.layout.four_three_frag when savedPaths has four
		 * entries and selectedIndex is 2.
		 */
		public static class FourThreeFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			TouchImageView image4;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.four_three_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
				image4=(TouchImageView)rootView.findViewById(R.id.img4);
			
				// Four full-size decodes run while the view is built, one per cell.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image4.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(3)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				
				image4.setOnLongClickListener(dragStartListener);
				image4.setOnDragListener(dragListener);
				

				
				  	// Tapping img1 stores this cell and its current bitmap before the popup opens,
				  	// so the popup's actions act on the first cell.
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{
						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image4.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image4;
							currentBitmap =((BitmapDrawable)image4.getDrawable()).getBitmap();
							
							selectedView = v;
							image4.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

		/**
		 * Layout 3 for four images, from R.layout.four_four_frag, chosen for four saved paths and
		 * selectedIndex 3. Its cells are wired the same way as in the other four-image layouts.
		 */
		public static class FourFourFragment extends Fragment {
			
			TouchImageView image1;
			TouchImageView image2;
			TouchImageView image3;
			TouchImageView image4;
			
			Point location;
		
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
				View rootView = inflater.inflate(R.layout.four_four_frag, container,
						false);
				
				image1=(TouchImageView)rootView.findViewById(R.id.img1);
				image2=(TouchImageView)rootView.findViewById(R.id.img2);
				image3=(TouchImageView)rootView.findViewById(R.id.img3);
				image4=(TouchImageView)rootView.findViewById(R.id.img4);
			
				// Placement follows savedPaths order, from img1 for the first path to img4 for the
				// fourth.
				image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
				image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
				image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
				image4.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(3)));
				image1.setOnLongClickListener(dragStartListener);
				image1.setOnDragListener(dragListener);
				
				image2.setOnLongClickListener(dragStartListener);
				image2.setOnDragListener(dragListener);
				
				image3.setOnLongClickListener(dragStartListener);
				image3.setOnDragListener(dragListener);
				
				image4.setOnLongClickListener(dragStartListener);
				image4.setOnDragListener(dragListener);
				

				
				  	image1.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image1;
							currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
							
							selectedView = v;
							image1.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	
				  	image2.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image2;
							currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
							
							selectedView = v;
							image2.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	// The third cell's tap replaces the static target, so later popup actions edit
				  	// img3.
				  	image3.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image3;
							currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
							
							selectedView = v;
							image3.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
				  	image4.setOnClickListener(new OnClickListener()
				  	{

						@Override
						public void onClick(View v) {
							int[] loc = new int[2];
							selectedView = image4;
							currentBitmap =((BitmapDrawable)image4.getDrawable()).getBitmap();
							
							selectedView = v;
							image4.getLocationOnScreen(loc);
							location = new Point();
				            location.x = loc[0];
				            location.y = loc[1];
				            if (location != null)
				            	showPopupMenu(getActivity(), location);
				            
						}
				  	});
			
				return rootView;
			}	
		}

	/**
	 * Layout 4 for four images, from R.layout.four_five_frag, shown when savedPaths has four
	 * entries and selectedIndex is 4.
	 */
	public static class FourFiveFragment extends Fragment {
		
		TouchImageView image1;
		TouchImageView image2;
		TouchImageView image3;
		TouchImageView image4;
		
		Point location;
	
		/**
		 * Same build order as the other layouts: inflate, find the four cells, decode, drag
		 * listeners, tap listeners, then return the view for the transaction to attach.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	
			View rootView = inflater.inflate(R.layout.four_five_frag, container,
					false);
			
			image1=(TouchImageView)rootView.findViewById(R.id.img1);
			image2=(TouchImageView)rootView.findViewById(R.id.img2);
			image3=(TouchImageView)rootView.findViewById(R.id.img3);
			image4=(TouchImageView)rootView.findViewById(R.id.img4);
		
			image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
			image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
			image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
			image4.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(3)));
			image1.setOnLongClickListener(dragStartListener);
			image1.setOnDragListener(dragListener);
			
			image2.setOnLongClickListener(dragStartListener);
			image2.setOnDragListener(dragListener);
			
			image3.setOnLongClickListener(dragStartListener);
			image3.setOnDragListener(dragListener);
			
			image4.setOnLongClickListener(dragStartListener);
			image4.setOnDragListener(dragListener);
			

			
			  	image1.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image1;
						currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
						
						selectedView = v;
						image1.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
			  	
			  	image2.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image2;
						currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
						
						selectedView = v;
						image2.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
			  	image3.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image3;
						currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
						
						selectedView = v;
						image3.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
			  	// Tap on img4 records it as the popup target; its screen position places the
			  	// popup.
			  	image4.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image4;
						currentBitmap =((BitmapDrawable)image4.getDrawable()).getBitmap();
						
						selectedView = v;
						image4.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
		
			return rootView;
		}	
	}
	
	/**
	 * Layout 5 for four images, from R.layout.four_six_frag, the last choice showPuzzleFragment
	 * offers for four paths (selectedIndex 5).
	 */
	public static class FourSixFragment extends Fragment {
		
		TouchImageView image1;
		TouchImageView image2;
		TouchImageView image3;
		TouchImageView image4;
		
		Point location;
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	
			View rootView = inflater.inflate(R.layout.four_six_frag, container,
					false);
			
			image1=(TouchImageView)rootView.findViewById(R.id.img1);
			image2=(TouchImageView)rootView.findViewById(R.id.img2);
			image3=(TouchImageView)rootView.findViewById(R.id.img3);
			image4=(TouchImageView)rootView.findViewById(R.id.img4);
		
			image1.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(0)));
			image2.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(1)));
			image3.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(2)));
			image4.setImageBitmap(BitmapFactory.decodeFile(StyleCameraApp.savedPaths.get(3)));
			// Each cell can start a drag and take a drop, so pictures can be rearranged among all
			// four cells before saving.
			image1.setOnLongClickListener(dragStartListener);
			image1.setOnDragListener(dragListener);
			
			image2.setOnLongClickListener(dragStartListener);
			image2.setOnDragListener(dragListener);
			
			image3.setOnLongClickListener(dragStartListener);
			image3.setOnDragListener(dragListener);
			
			image4.setOnLongClickListener(dragStartListener);
			image4.setOnDragListener(dragListener);
			

			
			  	image1.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image1;
						currentBitmap =((BitmapDrawable)image1.getDrawable()).getBitmap();
						
						selectedView = v;
						image1.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
			  	
			  	image2.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image2;
						currentBitmap =((BitmapDrawable)image2.getDrawable()).getBitmap();
						
						selectedView = v;
						image2.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
			  	image3.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image3;
						currentBitmap =((BitmapDrawable)image3.getDrawable()).getBitmap();
						
						selectedView = v;
						image3.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
			  	// The fourth cell's handler, matching the other three apart from the cell it
			  	// names.
			  	image4.setOnClickListener(new OnClickListener()
			  	{

					@Override
					public void onClick(View v) {
						int[] loc = new int[2];
						selectedView = image4;
						currentBitmap =((BitmapDrawable)image4.getDrawable()).getBitmap();
						
						selectedView = v;
						image4.getLocationOnScreen(loc);
						location = new Point();
			            location.x = loc[0];
			            location.y = loc[1];
			            if (location != null)
			            	showPopupMenu(getActivity(), location);
			            
					}
			  	});
		
			return rootView;
		}	
	}

		/**
		 * Returns a new bitmap with the same width and height as b, mirrored across one axis. With
		 * type 2, a pixel at x = 0 in a 400-pixel-wide picture ends up at x = 399; with type 1,
		 * rows swap top to bottom in the same way. The flip handler passes 2.
		 */
		public static Bitmap mirrorBitmap(Bitmap b,int type) {

		   Matrix matrix = new Matrix();

		   // 1 mirrors vertically, 2 horizontally; any other type is unsupported
		   if(type==1) {
		      
		      // A factor of -1 on one axis mirrors it, and createBitmap shifts the mapped result
		      // back to start at the origin, so nothing is cut off.
		      matrix.preScale( 1.0f, -1.0f );
		      
		   } else if(type==2) {
		      
		      matrix.preScale( -1.0f, 1.0f );
		      
		   } else {
		      
		      // Returns without building a bitmap; a caller that passes this null to
		      // setImageBitmap clears the cell.
		      return null;
		   }
		   
		   return Bitmap.createBitmap(b,0, 0,b.getWidth(), b.getHeight(),  matrix, true); 

		}
		
	/**
	 * Drag shadow drawn as a plain light-gray rectangle the size of the dragged cell, instead of a
	 * snapshot of its picture.
	 */
	private static class ColorShadowBuilder extends DragShadowBuilder {
		ColorDrawable shadowDrawable = new ColorDrawable(Color.LTGRAY);

		public ColorShadowBuilder(View view) {
			super(view);
		}

		/**
		 * Sets the drawable's bounds here because the platform asks for these metrics before it
		 * calls onDrawShadow. The finger holds the shadow at its centre, so a 300 by 200 cell is
		 * held at (150, 100).
		 */
		@Override
		public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
			View view = getView();
			int height = view.getHeight();
			int width = view.getWidth();
			shadowDrawable.setBounds(0, 0, width, height);
			outShadowSize.set(width, height);
			outShadowTouchPoint.set(width / 2, height / 2);
		}

		@Override
		public void onDrawShadow(Canvas canvas) {
			shadowDrawable.draw(canvas);
		}
	}
	
	/**
	 * Back opens MainActivity with CLEAR_TOP instead of the default finish, and super is not
	 * called. If MainActivity is already in the task, this screen is closed with everything above
	 * MainActivity; otherwise a new MainActivity opens on top and this screen stays beneath it.
	 */
	@Override
	public void onBackPressed() {

			Intent i = new Intent(PuzzleActivity.this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		
	  }
	
	/**
	 * Requests a full-screen ad only when online, and shows it when loading finishes. Nothing
	 * waits for the ad, so the caller continues at once.
	 */
	void showInterstitialAd(){
	   
	   
		   if(StyleCameraApp.isOnline(PuzzleActivity.this))
			 {
		     final InterstitialAd interstitialAd = new InterstitialAd(this, StyleCameraApp.nativeAdPlacementId2);
		   
		   // Only onAdLoaded acts, showing the ad once it is ready; the other callbacks are empty,
		   // so a failed load is dropped without notice.
		   interstitialAd.setAdListener(new InterstitialAdListener() {
		     
		     @Override
		     public void onInterstitialDisplayed(Ad ad) {
		       
		     }
		     
		     @Override
		     public void onInterstitialDismissed(Ad ad) {
		     
		     }
		     
		     @Override
		     public void onError(Ad ad, AdError adError) {
		      
		     }
		     
		     @Override
		     public void onAdLoaded(Ad ad) {
		       if (interstitialAd != null && interstitialAd.isAdLoaded()) {
		         interstitialAd.show();
		       }
		     }
		     
		     @Override
		     public void onAdClicked(Ad ad) {
		       
		     }
		   });
		   
		   // loadAd starts the request and returns before the ad has arrived.
		   interstitialAd.loadAd();
		   
		   if (interstitialAd != null && interstitialAd.isAdLoaded()) {
		     interstitialAd.show();
		   }
			 }
		 }

   /**
    * Maps the pair of image count and StyleCameraApp.selectedIndex to one of eighteen fragments:
    * counts 2, 3 and 4, indices 0 to 5, named One to Six. For example, four images with index 1
    * give FourTwoFragment. The conditions exclude one another, so each call replaces the fragment
    * at most once; any other count or index leaves the current fragment in place.
    */
   public void showPuzzleFragment()
   {

/* ------------------------Two Image-----------------------*/	   
	   
	   if(StyleCameraApp.savedPaths.size()==2 && StyleCameraApp.selectedIndex==0)
		 {
			 // Each fragment reads savedPaths up to its own count minus one, and the size check
			 // here guarantees those entries exist.
			 TwoOneFragment pFragment=new TwoOneFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 // replace removes whatever fragment contentFrame holds and adds the new one. commit
			 // only schedules the change, so the new cells exist once the transaction runs, not
			 // when this method returns.
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==2 && StyleCameraApp.selectedIndex==1)
		 {
			 TwoTwoFragment pFragment=new TwoTwoFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==2 && StyleCameraApp.selectedIndex==2)
		 {
			 TwoThreeFragment pFragment=new TwoThreeFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==2 && StyleCameraApp.selectedIndex==3)
		 {
			 TwoFourFragment pFragment=new TwoFourFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==2 && StyleCameraApp.selectedIndex==4)
		 {
			 TwoFiveFragment pFragment=new TwoFiveFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==2 && StyleCameraApp.selectedIndex==5)
		 {
			 TwoSixFragment pFragment=new TwoSixFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }/*------------------------Three Image-----------------------*/
	   
	   // Three-image layouts: the index picks ThreeOne to ThreeSix in the same order as the
	   // two-image block.
	   if(StyleCameraApp.savedPaths.size()==3 && StyleCameraApp.selectedIndex==0)
		 {
			 ThreeOneFragment pFragment=new ThreeOneFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==3 && StyleCameraApp.selectedIndex==1)
		 {
			 ThreeTwoFragment pFragment=new ThreeTwoFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==3 && StyleCameraApp.selectedIndex==2)
		 {
			 ThreeThreeFragment pFragment=new ThreeThreeFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==3 && StyleCameraApp.selectedIndex==3)
		 {
			 ThreeFourFragment pFragment=new ThreeFourFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==3 && StyleCameraApp.selectedIndex==4)
		 {
			 ThreeFiveFragment pFragment=new ThreeFiveFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==3 && StyleCameraApp.selectedIndex==5)
		 {
			 ThreeSixFragment pFragment=new ThreeSixFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }/*------------------------Four Image-----------------------*/
	   
	   // Four-image layouts: the index picks FourOne to FourSix in the same order.
	   if(StyleCameraApp.savedPaths.size()==4 && StyleCameraApp.selectedIndex==0)
		 {
			 FourOneFragment pFragment=new FourOneFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==4 && StyleCameraApp.selectedIndex==1)
		 {
			 FourTwoFragment pFragment=new FourTwoFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==4 && StyleCameraApp.selectedIndex==2)
		 {
			 FourThreeFragment pFragment=new FourThreeFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==4 && StyleCameraApp.selectedIndex==3)
		 {
			 FourFourFragment pFragment=new FourFourFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==4 && StyleCameraApp.selectedIndex==4)
		 {
			 FourFiveFragment pFragment=new FourFiveFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
	   
	   if(StyleCameraApp.savedPaths.size()==4 && StyleCameraApp.selectedIndex==5)
		 {
			 FourSixFragment pFragment=new FourSixFragment();
			 FragmentManager fmgr=getFragmentManager();
			 FragmentTransaction ft = fmgr.beginTransaction();
			 ft.replace(R.id.contentFrame, pFragment);
			 ft.commit();
		 }
   }

}
