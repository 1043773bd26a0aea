package com.valratro.michael.base.view;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.valratro.michael.mylibrary.R;

public class CustomToolBar {

    private  ImageButton btnMenu;
    private ImageButton btnSalir;
    private AppCompatActivity appCompatActivity;
    private View.OnClickListener listenerMenu;
    private View.OnClickListener listenerExit;
    private String title,subTitle;
    private RelativeLayout toolbarRoot;
    private int menuIcon;
    private boolean isMenu;
    private int colorSubtitle;
    private int colorTitle;
    private int backgroundColor;
    private TextView titleView;
    private TextView subTitleView;

    /**
     * Views are looked up only in build, so the toolbar layout must already be in the activity by
     * then.
     */
    public CustomToolBar(AppCompatActivity appCompatActivity){
        this.isMenu=false;
        this.appCompatActivity=appCompatActivity;
        this.menuIcon=0;
    }

    private void getViews() {
        titleView = appCompatActivity.findViewById(R.id.TvTitleTb);
        subTitleView = appCompatActivity.findViewById(R.id.TvSubTitleTb);
        btnMenu = appCompatActivity.findViewById(R.id.IbMenuTb);
        btnSalir = appCompatActivity.findViewById(R.id.IbCloseTb);
        if (btnSalir != null) {
            // The root is taken as the close button's parent, so the layout must put that button
            // directly inside a RelativeLayout, or this cast fails.
            toolbarRoot = (RelativeLayout) btnSalir.getParent();
            //se define un listener al botón de salir, por default, su función es cerrar el activity
            btnSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appCompatActivity.finish();
                }
            });
            if (listenerExit != null) {
                btnSalir.setOnClickListener(listenerExit);
            }
        }
    }

    public CustomToolBar setTitle(int title){
        this.title= appCompatActivity.getString(title);
        return this;
    }

    /**
     * Set the string title
      * @param title
     * @return
     */
    public CustomToolBar setTitle(String title){
        this.title= title;
        return this;
    }

    public CustomToolBar setSubTitle(int subTitle){
        this.subTitle= appCompatActivity.getString(subTitle);
        return this;
    }

    /***
     * Set a subtitle
     * @param subTitle  The subtitle, can be empty.
     * @return
     */
    public CustomToolBar setSubTitle(String subTitle){
        this.subTitle= subTitle;
        return this;
    }


    public void addToView(){
        // Inflates the toolbar only when the subtitle view is absent, so calling this twice does
        // not add a second toolbar.
        if (appCompatActivity.findViewById(R.id.TvSubTitleTb) == null) {
            // The decor view's child is its vertical layout that holds the content frame.
            ViewGroup decor = (ViewGroup) ((ViewGroup) appCompatActivity.getWindow().getDecorView()).getChildAt(0);
            View toolbarLayout = appCompatActivity.getLayoutInflater().inflate(R.layout.my_toolbar, decor, false);
            if( toolbarLayout !=null && decor!=null){
                // Index 0 puts the toolbar above the content.
                decor.addView(toolbarLayout, 0);
            }
        }

    }

    /**
     * Establece un listener el cual sera ejecutado cuando el usuario presione el botón de menú.
     * @param listener
     * @return
     */
    public CustomToolBar setListenerToMenu(View.OnClickListener listener){
        if(listener!=null){
            this.listenerMenu=listener;
        }
        return this;
    }

    /**
     * Establc el icono a mostrar en el menú.
     * @param resourceIdDraw
     * @return
     */
    public CustomToolBar setIconMenu(int resourceIdDraw){
        this.menuIcon=resourceIdDraw;
        return this;
    }

    /**
     * Establece un listener el cual será ejecutado cuando el usuario presione el botón para salir.
     * @param listener
     * @return
     */
    public CustomToolBar setListenerToExit(View.OnClickListener listener){

        // Kept for build, which installs it in place of the finish listener; after build it is
        // set on the button at once.
        if (listener !=null) {
            this.listenerExit=listener;
        }
        if (listener !=null && btnSalir != null ) {
            btnSalir.setOnClickListener(listener);
        }
        return this;
    }

    /** set background colot to the toolbar, if is low, then the default icon color of the status bar will be white.
     *  sets, the background and the status bar color.
     * @param color
     * @return
     */
    public CustomToolBar setBackgroundColor(int color){
            // Zero means "not set", so fully transparent black cannot be used as a background.
            this.backgroundColor=color;
        return this;
    }

    /**
     * Change the text color of the title.
     * @param color  R.color.colorxxx
     * @return
     */
    public CustomToolBar setColorTitle(int color) {
        this.colorTitle=color;
        return this;
    }

    /**
     * Change the text color of the subtitle.
     * @param color R.color.colorxxx
     * @return
     */
    public CustomToolBar setColorSubtitle(int color) {
        this.colorSubtitle=color;
        return this;
    }

    /**
     * With this method the configuration to show the toolbar in the activity is applied.
     */
    public void build(){
        // Order matters: getViews finds toolbarRoot, which setColor needs, and setMenuIcon sets
        // isMenu, which is read below.
        getViews();
        setColor();
        setMenuIcon();
        if(titleView!=null){
            if(title!=null){
                titleView.setText(title);
            }else{
                titleView.setText("");
            }
            // These are color resource ids; zero means not set.
            if(colorTitle>0){
                titleView.setTextColor(appCompatActivity.getResources().getColor(colorTitle));
            }
        }
        if(subTitleView !=null){
            // A null subtitle hides the view, while an empty string keeps it visible but blank.
            if(subTitle !=null){
                subTitleView.setVisibility(View.VISIBLE);
               subTitleView.setText(subTitle);
               }else{
                subTitleView.setVisibility(View.GONE);

            }
            if(colorSubtitle>0){
                subTitleView.setTextColor(appCompatActivity.getResources().getColor(colorSubtitle));
            }
        }

        if(btnMenu!=null){
            if(isMenu){
                btnMenu.setVisibility(View.VISIBLE);
            }else {
               btnMenu.setVisibility(View.GONE);
            }
        }


    }

    private void setMenuIcon() {
        if (btnMenu != null) {
            // The menu button shows if an icon or a listener was given; with neither it is hidden.
            if (menuIcon > 0) {
                isMenu=true;
                btnMenu.setImageDrawable(appCompatActivity.getResources().getDrawable(menuIcon));
            }
            if (listenerMenu != null) {
                btnMenu.setOnClickListener(listenerMenu);
                isMenu=true;
            }
        }
    }

    private void setColor() {
        if(backgroundColor!=0){
            if(appCompatActivity!=null && toolbarRoot !=null){
                //Se cambia el color de el top bar.
                View decor = appCompatActivity.getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // Dark backgrounds get a white status bar, which the later
                        // setStatusBarColor call overrides; light ones get dark status icons.
                        if (isDark(backgroundColor)) {

                            appCompatActivity.getWindow ().setStatusBarColor(ContextCompat.getColor(appCompatActivity, R.color.white));
                        } else {
                            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }

                    }
                    toolbarRoot.setBackgroundColor(backgroundColor);
                    // Status bar color needs API 21; on older versions neither the toolbar nor the
                    // status bar is colored.
                    appCompatActivity.getWindow().setStatusBarColor(backgroundColor);
                  }
            }
        }
    }


    /**
     * check if the color is dark or light.
     * @param color
     * @return
     */
    boolean isDark(int color){
        // Luminance runs from 0 for black to 1 for white; below 0.5 counts as dark.
        return  ColorUtils.calculateLuminance(color) < 0.5;
    }

}
