/*
 * Builds a vertical tab list for a right-side slider. The layout right_side_bar_layout is inflated
 * into this RelativeLayout, and its ListView gets a CustomizeAdapter whose callbacks inflate and
 * fill one row per HomeTabData. Clicking a row reports the tab to the hosting HolderActivity. The
 * index selectedPos is the only selection state: the row at that index gets the selected colours
 * and every other row the normal ones, so changing it and calling notifyDataSetChanged lets the
 * adapter rebind rows in the new style. Colours, font and text size all come from the
 * HomeBottomBar passed in, and clicks cast the context to HolderActivity.
 */
package com.galnevel.customize;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ITypeData;
import com.galnevel.style.datamodel.HomeBottomBar;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class RightSliderView extends RelativeLayout implements IManualTabSelectable
{
    RelativeLayout sliderImageView;
    ViewGroup layout;
    CustomizeAdapter adapter;
    /**
     * Index of the highlighted row; it is 0 (the first tab) until a click or setItemPosition
     * changes it, and onSetData compares each bound position against it.
     */
    int selectedPos = 0;

    ArrayList<HomeTabData> list;

    ListView listView;

    AdapterView.OnItemClickListener listener;

    HomeBottomBar bottomStyleData;
    /**
     * Row size in pixels, set only by the list constructor from the display width; the ListView
     * itself is also width pixels wide.
     */
    int width,height;

    public RightSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from a layout, the view has no tabs yet and the default bar style.
        this.list = new ArrayList<HomeTabData>();
        this.bottomStyleData = new HomeBottomBar();
        createRightSlider(context);
    }

    public RightSliderView(Context context, ArrayList<HomeTabData> list, HomeBottomBar bottomStyleData) {
        super(context);
        // The cast needs an Activity context; Display.getWidth gives the screen width in pixels.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // Each row is a fifth of the screen wide plus 20 px and a fifth high, so a 1080 px display
        // gives width 1080/5+20 = 236 and height 216.
        width = display.getWidth()/5+20;
        height = display.getWidth()/5;
        this.list = list;
        this.bottomStyleData=bottomStyleData;
        createRightSlider(context);
    }

    private void createRightSlider(final Context context) {
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so slider is the RightSliderView itself.
        View slider = LayoutInflater.from(context).inflate(R.layout.right_side_bar_layout, this);
        sliderImageView = (RelativeLayout) slider.findViewById(R.id.sliderParent);
        listView = (ListView) slider.findViewById(R.id.listView);

        AQuery aq = new AQuery(context);
        // The adapter takes ITypeData items, so the tabs are copied into a new list of that type;
        // later changes to list do not reach the adapter.
        final ArrayList<ITypeData> datas = new ArrayList<ITypeData>();
        datas.addAll(list);

        adapter = new CustomizeAdapter(datas, context);
        adapter.setAdapterListener(new CustomizeAdapter.OnSetViewListener() {
            private TextView TextView_tabButtonTitle;
            private ImageView ImageView_tabImage;

            @Override
            public View onViewSet(Context context, CustomizeAdapter.Call call) {
                // With call as root, the row is attached to the adapter's Call container and call
                // itself is returned; onItemClick later reads the row back from that container by
                // child index.
                View convertView = ((Activity) context)
                        .getLayoutInflater()
                        .inflate(
                                R.layout.home_screen_sliding_tabs_page_gridview_item,
                                call);

                return convertView;
            }

            @Override
            public void onSetData(View view, ITypeData data, int position) {
                HomeTabData homeBtn = (HomeTabData) data;

                TextView_tabButtonTitle = (TextView) view
                        .findViewById(R.id.TextView_tabButtonTitle);
                ImageView_tabImage = (ImageView) view
                        .findViewById(R.id.ImageView_tabButton);

                // Every cell gets the fixed width × height computed in the constructor, for
                // example 236 × 216 on a 1080 px screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layoutTab);
                layout.setLayoutParams(params);

                TextView_tabButtonTitle.setText(homeBtn
                        .getTab_custom_name().trim());


                // On the selected row, the title and the icon tint both take the selected icon
                // colour; on other rows, the title uses text_color and the icon iconcolor.
                // Color.parseColor throws IllegalArgumentException if a stored hex value is not a
                // valid colour.
                if (position == selectedPos)
                {
                    Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getSelectediconcolor(),bottomStyleData.getText_size());
                    ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);
                }
                else
                {
                    Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getText_color(),bottomStyleData.getText_size());
                    ImageView_tabImage.setColorFilter(Color.parseColor("#"+bottomStyleData.getIconcolor()), PorterDuff.Mode.SRC_ATOP);
                }

                // The image is always the tab's selected-state logo, tinted by the filter above; a
                // bitmap already in AQuery's memory cache is used directly, and otherwise it is
                // fetched.
                Bitmap bitmap = aq.getCachedImage(homeBtn
                        .getTab_logo_selected_image());
                if (bitmap != null) {
                    ImageView_tabImage.setImageBitmap(bitmap);
                } else {
                    // The image view's current width is passed as the target width for
                    // downsampling.
                    int reqWidth = aq.id(ImageView_tabImage).getImageView()
                            .getWidth();
                    // The flags tell AQuery to skip its memory cache and use its file cache, with
                    // no fallback image (-1); the callback puts the loaded bitmap on the view it
                    // is given.
                    aq.id(ImageView_tabImage).image(
                            homeBtn.getTab_logo_selected_image(), false, true,
                            reqWidth, -1, new BitmapAjaxCallback() {
                                @Override
                                protected void callback(String url,
                                                        ImageView iv, Bitmap bm, AjaxStatus status) {
                                    super.callback(url, iv, bm, status);
                                    iv.setImageBitmap(bm);
                                }
                            });
                }
            }
        });


        listView.setAdapter(adapter);

        listener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos,long id)
            {
                // A click on the row that is already selected does nothing.
                if (selectedPos != pos)
                {
                    // The row's first child is the cell layout, whose children 0 and 1 must be the
                    // icon and the title, so reordering the item layout breaks these casts.
                    CustomizeAdapter.Call call = (CustomizeAdapter.Call) v;
 
                    RelativeLayout view  = (RelativeLayout)call.getChildAt(0);
                    
                    ImageView image = (ImageView) view.getChildAt(0);

                    TextView TextView_tabButtonTitle =(TextView)view.getChildAt(1);


                    // The clicked row is restyled as selected at once, before the adapter rebinds
                    // it.
                    Utility.setBottomTextStyles(TextView_tabButtonTitle,bottomStyleData.getFont(),bottomStyleData.getSelectediconcolor(),bottomStyleData.getText_size());
                    image.setColorFilter(Color.parseColor("#"+bottomStyleData.getSelectediconcolor()), PorterDuff.Mode.SRC_ATOP);

                    view.setSelected(true);
                    // The message carries arg1 2001 and the clicked tab's data as obj to the
                    // activity's handler.
                    Message msg = new Message();
                    msg.arg1 = 2001;
                    msg.obj = call.getData();
                    ((HolderActivity) context).mHandler.sendMessage(msg);

                    // Storing pos before notifyDataSetChanged makes the rebind give the old row
                    // its normal colours and the new row its selected colours; after that, the
                    // activity's rightSlider view receives a click.
                    selectedPos = pos;
                    adapter.notifyDataSetChanged();

                    ((HolderActivity)context).rightSlider.performClick();



                }
            }
        };
        listView.setOnItemClickListener(listener);

        // The list is one row width wide and fills the height; the menu wraps it at the right edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);



        // Because slider is this view, the whole slider takes the bar's background colour.
        slider.setBackgroundColor(Color.parseColor("#"+bottomStyleData.getBackground_color()));


    }

    @Override
    public void selectItemByApptabID(String ApptabID) {

    }

    /**
     * This records the position and restyles the rows at once.
     */
    public void setItemPosition(int pos) {

        // Unlike a click, this sends no message to the activity.
        selectedPos =pos;
        adapter.notifyDataSetChanged();

    }


}
