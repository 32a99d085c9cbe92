/*
 * Shows a full-screen splash in which a logo falls and bounces to rest. Twenty frames later it
 * hands control to main, opening screen 1 if main is on screen 0 and otherwise destroying the
 * application. start loads the images and starts a thread that updates and draws a frame about
 * every 100 ms until stop clears the thread field.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashCanvas extends GameCanvas implements Runnable
{
  private Main main;
  private Image logoImage;
  private Image wideLogoImage;
  
  private boolean animationDone;
  private int logoY, velocity;
  private int width, height, frameCount;
  
  private Graphics graphics;
  private long frameStartTime;
  public Thread thread;
  
  public SplashCanvas(Main m)
  {
    super(false);
    setFullScreenMode(true);
    
    main = m;
    
    animationDone = false;
    logoY = 0;
    velocity = 0;
    
    width = getWidth();
    height = getHeight();
    frameCount = 0;
    
    graphics = getGraphics();
  }
  
  public final void start()
  {
    try
    {
      logoImage = Image.createImage(Resources.imagePaths[0]);
      if(width >= 165) wideLogoImage = Image.createImage(Resources.imagePaths[1]);
    }
    
    catch(Exception e)
    {
      System.out.println("Logo Screen");
    }
    
    thread = new Thread(this);
    thread.start();
  }

  public final void stop()
  {
    logoImage = null;
    wideLogoImage = null;
    thread = null;
  }
  
  public final void run()
  {
    int frameDelay;
  
    
    try
    {
      // The loop runs only while this thread is still the one stored in thread, so stop or a later
      // start makes the old loop exit after its current frame.
      while(thread == Thread.currentThread())
      {
        frameStartTime = System.currentTimeMillis();
        
        updateAnimation();
        drawFrame(graphics);
        
        // Keep each frame at roughly 100 ms
        frameDelay = 100 - (int) (System.currentTimeMillis() - frameStartTime);
        
        if(frameDelay > 0)
        {
          Thread.sleep(frameDelay);
        }
      }
 
    }
    
    catch(Exception e)
    {
      System.out.println("Run Function Error " + e);
    }
  }
  
  private void drawFrame(Graphics g)
  {
    
    g.setColor(0xffffff);
    g.fillRect(0, 0, width, height);
    
 
      if(logoImage != null) g.drawImage(logoImage, width>>1, logoY, Graphics.HCENTER | Graphics.BOTTOM);
      if(wideLogoImage != null) g.drawImage(wideLogoImage, width>>1, height, Graphics.HCENTER | Graphics.BOTTOM);
    
    flushGraphics();
  }

  
  private void updateAnimation()
  {
    int acceleration;
    
    if(animationDone)
    {
      frameCount++;

      if(frameCount == 20)
      {
        
          // Screen 0 is the splash shown at start-up, screen 1 the main menu
          if(main.currentScreen == 0) main.changeScreen(1);
          else main.destroyApp(true);
      }
    }
    
    else
    {
      acceleration = 1;
     
      // Velocity grows by 2 each frame, so from rest the position after n frames is n squared.
      // With height 320 the resting line (height + 40) >> 1 is 180, and the logo reaches it on
      // frame 14 at velocity 28.
      logoY += velocity + acceleration;
      velocity += 2;
      
      // Bounce the logo on the resting line, halving the speed each time
      if(logoY >= height + 40 >> 1)
      {
        // The logo is clamped to the line and the velocity is reversed at half, so 28 becomes -14.
        // Once the halved speed is 0, meaning it was 0 or 1, the bounce ends and the 20-frame wait
        // begins.
        logoY = height + 40 >> 1;
        velocity = -(velocity >> 1);
      
        if(velocity == 0)
        {
          frameCount = 0;
          animationDone = true;
        }
      }
    }
    
 
  }
 

}
