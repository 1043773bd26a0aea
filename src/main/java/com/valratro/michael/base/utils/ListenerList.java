/*
 * Holds listeners in insertion order and delivers an event by passing each one to a FireHandler
 * callback, which decides what to call on it.
 */
package com.valratro.michael.base.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ListenerList<L> {
   
    private List<L> listenerList = new ArrayList<L>();       
   
    public void add(L l){
        this.listenerList.add(l);                                
    }
       
    public void fireEvent(FireHandler<L> doFire){        
        // Iterating a snapshot lets a handler add or remove listeners mid-delivery without
        // breaking the loop.
        List<L> copy = new ArrayList<L>(this.listenerList);                
        for (L l : copy){
        	doFire.fireEvent(l);                        
        }
    }
           
    public void remove(L l){
        this.listenerList.remove(l);
    }
 
    public List<L> getListenerList() {
        return listenerList;
    }
       
  
    public interface FireHandler<L>{
   
    	void fireEvent(L l);
    }

}
