/*
 * Builds and immediately shows a window for picking a network motif: a pair of radio buttons
 * chooses the focal type "S" or "E", and a tabbed pane holds one icon button per motif enum
 * constant plus a "Show all" button per tab. Every click comes back to actionPerformed, which
 * either records the focal type or forwards a command string to the MotifComparator given to the
 * constructor. The selected focal type is the only state kept between clicks, and for most motif
 * buttons it replaces the first letter of the command that is sent.
 */
package su.jaltalix.jnetworktools.motif;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Just create an instance and it runs.
 */

public class MotifSelector extends JFrame implements ActionListener {
    /**
     * Receives every motif command; the constructor sets it before any button exists, so clicks
     * never see it null.
     */
    MotifComparator myComp = null; 
    /**
     * Starts as "S", which is why the "S" radio button is preselected and why clicks before any
     * radio change send commands unchanged in their first letter.
     */
    String          myFocalType=new String("S"); 
    
     /**
      * All layout, look-and-feel setup, centering and setVisible happen here, so creating the
      * object is enough to put the window on screen.
      */
     MotifSelector(MotifComparator theComp){
        
        myComp = theComp; 
        
        // setting title
        setTitle("Motif selector");
        setSize(800,600);
        // Closing this window ends the whole JVM, not just the frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
           // Create tab pane
            JTabbedPane aTabbedPane = new JTabbedPane();
      
            // The tabbed pane is placed inside this GridBag panel, not added to the frame
            // directly, so it sits under the radio row at grid row 1.
            JPanel aPanel = new JPanel();
            aPanel.setLayout(new GridBagLayout());
            aTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
            
          
            
            // adds panel
            add(aPanel, BorderLayout.CENTER);
            
            ButtonGroup    radioGroup = new ButtonGroup(); 
             
            JPanel     aRPanel = new JPanel(); 
             // Each label doubles as its action command, a one-character string that
             // actionPerformed recognises by its length.
             String []     conf={"S", "E"};
            JRadioButton [] radioBtns = new JRadioButton[conf.length];
    		
            for (int i = 0; i < radioBtns.length; i++) {
    			radioBtns[i] = new JRadioButton(conf[i]);
    			
    			if (myFocalType.equalsIgnoreCase(conf[i])) {
    				radioBtns[i].setSelected(true);
    			}
    			radioBtns[i].setActionCommand(conf[i]);
    			radioBtns[i].addActionListener(this);
    			radioGroup.add(radioBtns[i]);
    			aRPanel.add(radioBtns[i]);
    		}//for
          
    		GridBagConstraints c = new GridBagConstraints();
           
            c.fill=GridBagConstraints.HORIZONTAL;  
            c.gridx=0; c.gridy=0; 
            aPanel.add(aRPanel, c);  
            
            
            
            c.fill =GridBagConstraints.HORIZONTAL;
           
            // Adds 180 pixels of internal vertical padding so the tab area is much taller than its
            // preferred height.
            c.ipady=180;
            c.gridx =0;
            c.gridy=1; 
            aPanel.add(aTabbedPane, c);
          
            
            /* ********************************************************************************** */
            /* create and add button panels to aTabbedPane */                     
            /* ********************************************************************************** */
            
           
            
            
            JPanel panel3 = new JPanel();
            panel3.setLayout(new GridLayout(0,6));
            
            // The loop walks enum ordinals from S0R000 to S1R111 inclusive, which depends on the
            // declaration order of MotifTrio; as declared that is ordinals 0 to 9, ten buttons.
            for(int i =MotifTrio.valueOf("S0R000").ordinal();i<=MotifTrio.valueOf("S1R111").ordinal();i++){
                MotifTrio t =MotifTrio.values()[i];
                panel3.add(addButton(t.toString()));
                // Ordinal 3 is S0R111, the last S0 motif; the two blank labels pad that row of
                // four to the six grid columns, so the six S1 motifs start on a fresh row and
                // "Show all" sits alone on a third row.
                if (i==3){
                    panel3.add(new  JLabel(""));
                    panel3.add(new  JLabel(""));
                }
            }//for
            JButton button = new JButton ("Show all");
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            // Two-character commands such as "A3" reach the comparator unchanged; the three
            // quartet tabs all share "A4".
            button.setActionCommand("A3"); 
            button.addActionListener(this);
            panel3.add(button);
            
            JPanel panel4_0 = new JPanel();
            panel4_0.setLayout(new GridLayout(0,6));
            
            // As with the trios, each quartet tab covers one contiguous ordinal range between the
            // named first and last constants, so reordering MotifQuartet would change which
            // buttons appear on which tab.
            for(int i =MotifQuartet.valueOf("S0R000000").ordinal();i<=MotifQuartet.valueOf("S0R111111").ordinal();i++){
                MotifQuartet t =MotifQuartet.values()[i];
                panel4_0.add(addButton(t.toString()));
               
            }//for
            button = new JButton ("Show all");
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setActionCommand("A4"); 
            button.addActionListener(this);
            panel4_0.add(button);
            
            JPanel panel4_1 = new JPanel();
            panel4_1.setLayout(new GridLayout(0,6));
            
            for(int i =MotifQuartet.valueOf("S1R000000").ordinal();i<=MotifQuartet.valueOf("S1R111111").ordinal();i++){
                MotifQuartet t =MotifQuartet.values()[i];
                panel4_1.add(addButton(t.toString()));
               
            }//for
            button = new JButton ("Show all");
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setActionCommand("A4"); 
            button.addActionListener(this);
            panel4_1.add(button);
            
            JPanel panel4 = new JPanel();
            // This tab alone uses eight columns.
            panel4.setLayout(new GridLayout(0,8));
            
            for(int i =MotifQuartet.valueOf("S2R000000").ordinal();i<=MotifQuartet.valueOf("S2R111111").ordinal();i++){
                MotifQuartet t =MotifQuartet.values()[i];
                panel4.add(addButton(t.toString()));
               
            }//for
            button = new JButton ("Show all");
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setActionCommand("A4"); 
            button.addActionListener(this);
            panel4.add(button);
            
            
            
            
            JPanel panel5 = new JPanel();
            panel5.setLayout(new GridLayout(0,6));
            
            // Relies on the constant MotifQuintet.length matching the number of enum values;
            // values()[i] would throw if it were larger.
            for(int i =0;i<MotifQuintet.length;i++){
                MotifQuintet t =MotifQuintet.values()[i];
                panel5.add(addButton(t.toString()));
            }//for
            button = new JButton ("Show all");
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setActionCommand("A5"); 
            button.addActionListener(this);
            panel5.add(button);
            
            
            aTabbedPane.addTab("3Motif", panel3);
            aTabbedPane.addTab("4Motif (4+0)", panel4_0);
            aTabbedPane.addTab("4Motif (3+1)", panel4_1); 
            aTabbedPane.addTab("4Motif (2+2)", panel4); 
            aTabbedPane.addTab("5Motif", panel5);
            
            
              try {
            // The look and feel is switched after the components were built, so
            // updateComponentTreeUI is needed to restyle them; if the switch fails the stack trace
            // is printed and the default look stays.
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this); // the components exist already
                } catch (Exception e) {
                e.printStackTrace();
               }
              
            validate();  
            
            //Center window
           
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = this.getSize();
            // Clamping to the screen keeps the computed offsets from going negative; an 800x600
            // frame on a 1920x1080 screen is placed at (560, 240).
            if (frameSize.height > screenSize.height) {
              frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width) {
              frameSize.width = screenSize.width;
            }
            this.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/ 2 );
            
             setVisible(true);
            
        }//cMotifSelector
     
     
     @Override
     public void actionPerformed(ActionEvent e) {
 		// Routing is by the command's shape: length 1 is a radio button, length 2 a "Show all"
 		// button, and nine-character "S2" commands and any "S3" command are forwarded as they are.
 		if (e.getActionCommand().length()==1){
 			myFocalType=e.getActionCommand();
 		}else if (e.getActionCommand().length()==2){
 			myComp.doAction(e.getActionCommand()); 
 		} else if (e.getActionCommand().length()==9 && e.getActionCommand().startsWith("S2")){
 			myComp.doAction(e.getActionCommand());
 		}else if (e.getActionCommand().startsWith("S3")){
 			myComp.doAction(e.getActionCommand());	
 		} else {
 			// replace the leading type letter with the selected focal type
 			myComp.doAction(myFocalType + e.getActionCommand().substring(1,e.getActionCommand().length())); 
 		}
 		
          
 	}; 
    
    

   
        private JButton addButton(String theMotif){
       
         // The icon path is relative, so it is resolved against the working directory; the label
         // text still shows if no image loads.
         ImageIcon  aIcon = new ImageIcon("figures/" + theMotif + ".png");
       
         JButton button = new JButton (theMotif,aIcon);
        
         button.setHorizontalTextPosition(SwingConstants.CENTER);
         button.setVerticalTextPosition(SwingConstants.BOTTOM);
         button.setActionCommand(theMotif);
         button.addActionListener(this);
         return button; 
       }//addButton
}//cMotifSelector
