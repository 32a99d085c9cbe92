import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps a single UTF string as record 1 of the record store named in the constructor.
 */
public final class RecordStorage
{
  
  private String recordName;
  
  public String savedText;
  
  public RecordStorage(String n)
  { recordName = n;
  }

  
  public final void load()
  {
    RecordStore recordStore;
    byte[] data;
    DataInputStream dataInputStream;
    
    try
    {
      //Open RecordStore
      recordStore = RecordStore.openRecordStore(recordName, true);
      
      //Record Not Yet Created
      if(recordStore.getNextRecordID() == 1) { recordStore.closeRecordStore(); return; }
      
      //Read Data From RMS
      data = recordStore.getRecord(1);
      dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
      // Reads the format written by writeUTF in save().
      savedText = dataInputStream.readUTF();
  
      dataInputStream.close();
      recordStore.closeRecordStore();
    }
    
    //Load Failed
    catch(Exception e)
    {
      System.out.println("Load RMS Problem");
    } 
  }
  
  
  public final void save()
  {
    RecordStore recordStore;
    ByteArrayOutputStream byteArrayOutputStream;
    DataOutputStream dataOutputStream;
    byte[] dataOutputArray;
    
    try
    {
      // Open RecordStore
      recordStore = RecordStore.openRecordStore(recordName, true);
      
      //Write Data To Stream
      byteArrayOutputStream = new ByteArrayOutputStream();
      dataOutputStream = new DataOutputStream(byteArrayOutputStream);
    
     
      // A null savedText, or text longer than 65535 encoded bytes, throws here; the exception is
      // caught and nothing is written.
      dataOutputStream.writeUTF(savedText);
      
      dataOutputStream.close();
      
      dataOutputArray = byteArrayOutputStream.toByteArray();
      
      // Deleting the whole store frees the old text's room and starts the ids at 1 again, so the
      // text is added as record 1 below.
      if(dataOutputArray.length > recordStore.getSizeAvailable())
      {
        recordStore.closeRecordStore();
        RecordStore.deleteRecordStore(recordName);
        recordStore = RecordStore.openRecordStore(recordName, true);
      }
      
      //Write To RMS
      if(recordStore.getNextRecordID() == 1) recordStore.addRecord(dataOutputArray, 0, dataOutputArray.length);
      else recordStore.setRecord(1, dataOutputArray, 0, dataOutputArray.length);
      
      recordStore.closeRecordStore();
    }
    
    //Save Failed
    catch(Exception e)
    {
      System.out.println("Save RMS Problem");
    }
  }
  
}
