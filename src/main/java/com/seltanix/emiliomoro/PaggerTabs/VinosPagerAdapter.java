/*
 * Supplies pages to a ViewPager: every page inflates the same wine-sheet layout and shows one
 * image picked by idVino, so the position only matters to the pager. The page count is fixed at
 * construction, while idVino can be swapped later and only affects pages instantiated afterwards.
 * Each page view doubles as its own key object, which is how instantiateItem, isViewFromObject and
 * destroyItem agree on which page is which.
 */
package com.seltanix.emiliomoro.PaggerTabs;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.seltanix.emiliomoro.R;

public class VinosPagerAdapter  extends PagerAdapter {
 
    /**
     * Set by the constructor, and changed by setIdVino.
     */
    private int idVino;	// idVino a mostrar en la ficha. 
    
    /**
     * Number of pages reported to the pager; zero gives an empty pager.
     */
    private int mLength = 0;
    
    protected transient Activity mContext;
     
    public VinosPagerAdapter(Activity context,
    						 int length, 
                             int etiqueta,
                             int colorLetra,
                             int _idVino) {
       
        mContext = context;
        mLength = length;        
        idVino = _idVino;
    }
    
 
	public void setIdVino(int _idVino){
    	
    	idVino=_idVino;
    }
    
    public int getIdVino(){
    	
    	return idVino;
    }
     
    public int getCount() {
        return mLength;
    }
 
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }
 
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the inserted view itself as the
        // key.
        return view == object;
    }
     
   
    public Object instantiateItem(View collection, int position) {
    	
    	View v = LayoutInflater.from(mContext).inflate(R.layout.fichavino, null);
    	ImageView iv=(ImageView)v.findViewById(R.id.imageView_FichaVino);
    	            
        //Dependiendo del id del vino carga la imagen correspondiente
        switch (idVino)
        {
        	case 0: 
        	{
        		String[] pestanas=mContext.getResources().getStringArray(R.array.Pestanas_FincaResalso);
        		iv.setImageResource(R.drawable.vino0);
        		break;
        	}
        	
        	case 1:
        	{
        		String[] pestanas=mContext.getResources().getStringArray(R.array.Pestanas_EmilioMoro);
        		iv.setImageResource(R.drawable.vino1);
        		break;
        	}
        	
        	case 2:
        	{
        		String[] pestanas=mContext.getResources().getStringArray(R.array.Pestanas_Malleolus);
        		iv.setImageResource(R.drawable.vino2);
        		break;
        	}
        	
        	case 3:
        	{
        		String[] pestanas=mContext.getResources().getStringArray(R.array.Pestanas_Malleolus_Valderamiro);
        		iv.setImageResource(R.drawable.vino3);
        		break;
        	}
        	
        	case 4:
        	{
        		String[] pestanas=mContext.getResources().getStringArray(R.array.Pestanas_Malleolus_SanchoMartin);
        		iv.setImageResource(R.drawable.vino4);
        		break;
        	}
        	
        	case 5:
        	{
        		String[] pestanas=mContext.getResources().getStringArray(R.array.Pestanas_EmilioMoro_ClonFamilia);
        		iv.setImageResource(R.drawable.vino5);
        		break;
        	}
        }
        	
        ((ViewPager) collection).addView(v,0);
         
        return v;
		
    }
 
	public void finishUpdate(View arg0) {
		
	}
 
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}


	/**
	 * Returning null means the pager keeps no adapter state across recreation, and restoreState
	 * ignores whatever it receives.
	 */
	public Parcelable saveState() {
		return null;
	}
 
 
	public void startUpdate(View arg0) {
		
	}
	
}
